package com.lorravik.push.service;

class r implements Runnable {
    final String a;
    final q b;

    r(q owner, String argument) {
        this.b = owner;
        this.a = argument;
    }

    @Override
    public void run() {
        q.access$8800(this.b, this.a);
    }
}
