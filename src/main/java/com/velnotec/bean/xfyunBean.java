/*
 * Holds a nested result with four top-level values and a list of WSBean entries. Each WSBean entry
 * carries its own list of CWBean entries.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * 功能：讯飞语音识别数据源
 */
public class xfyunBean {
    public int sn;
    public boolean ls;
    public int bg;
    public int ed;
    public List<WSBean> ws;

    public class WSBean {
        public int bg;
        public List<CWBean> cw;
    }

    public class CWBean {
        public float sc;
        public String w;
    }
}
