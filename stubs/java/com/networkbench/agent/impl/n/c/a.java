package com.networkbench.agent.impl.n.c;

/** Stand-in for the agent's HTTP message parser: fed the bytes read; -1 or i() = end of stream. */
public abstract class a {
    public abstract void a(int b);

    public abstract void i();

    public void a(byte[] buf, int off, int len) {
        if (len < 0) {
            i();
        }
        for (int p = 0; p < len; p++) {
            a(buf[off + p] & 0xff);
        }
    }
}
