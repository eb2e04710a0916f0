/*
 * Stand-in for WCDB's SQLiteCipherSpec (the maker's encrypted SQLite library, not served by any
 * registry). It only records the cipher settings: Android's SQLite, which the stand-in uses, has
 * no cipher, so the data is stored unencrypted.
 */
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
    public String cipher;
    public int pageSize;
    public int sqlCipherVersion;

    public SQLiteCipherSpec setCipher(String cipher) {
        this.cipher = cipher;
        return this;
    }

    public SQLiteCipherSpec setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SQLiteCipherSpec setSQLCipherVersion(int version) {
        this.sqlCipherVersion = version;
        return this;
    }
}
