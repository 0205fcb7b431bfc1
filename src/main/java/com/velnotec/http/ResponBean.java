package com.velnotec.http;

/**
 * One answer of the backend in its envelope {"status":…,"msg":…,"data":…}. data is kept as text:
 * an object or array as its JSON text, a string without its quotes, so that PareJson or Gson can
 * read it. HttpClientUtil fills it; a request that got no usable answer has status "false".
 */
public class ResponBean {
    private String status = "";
    private String msg = "";
    private String data = "";

    public ResponBean() {
    }

    ResponBean(String status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    /** The envelope of the shop and mall services: status "true". */
    public boolean isTrue() {
        return "true".equals(status);
    }

    /** The member-app phone services answer a success with status "200". */
    public boolean isSuccess() {
        return "200".equals(status);
    }
}
