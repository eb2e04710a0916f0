/*
 * Create, upgrade and downgrade hooks for a database, whose handle arrives as an untyped Object.
 */
package com.tencent.ep.storage.api;

public interface DbCallback {
  public void onCreate(Object db);

  public void onUpgrade(Object db, int oldVersion, int newVersion);

  public void onDowngrade(Object db, int oldVersion, int newVersion);
}
