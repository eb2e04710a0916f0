package com.tencent.turingfd.sdk.report;

import app.protocol.JceInputStream;

import java.util.List;

/** The JCE reader under the name the report structs use, with its list and bytes reads. */
public class WireReader extends JceInputStream {

    public WireReader(byte[] bs) {
        super(bs);
    }

    public List<?> readList(List<?> template, int tag, boolean isRequire) {
        return read(template, tag, isRequire);
    }

    public byte[] readBytes(int tag, boolean isRequire) {
        return read(new byte[0], tag, isRequire);
    }
}
