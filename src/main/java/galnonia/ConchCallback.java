/*
 * Empty marker interface that declares nothing for implementers to provide.
 */
package galnonia;

public interface ConchCallback {}
