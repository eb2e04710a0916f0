/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/** A request proxied to an HTTP api: params (api name) and the body. */
public class SharkHttpEntity extends FileEntry {
    public Params params = new Params();
    public byte[] data = new byte[0];

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(params, 0);
        out.write(data, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        params = (Params) in.read(new Params(), 0, false);
        data = in.read(new byte[0], 1, false);
    }

    public static class Params extends FileEntry {
        public String apiName = "";

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(apiName, 0);
        }

        @Override
        public void readFrom(JceInputStream in) {
            apiName = in.readString(0, false);
        }
    }
}
