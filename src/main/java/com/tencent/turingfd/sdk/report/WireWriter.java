package com.tencent.turingfd.sdk.report;

import app.protocol.JceOutputStream;

/** The JCE writer under the name the report structs use. */
public class WireWriter extends JceOutputStream {
}
