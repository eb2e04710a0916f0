/*
 * Generic factory contract that exposes a constructor for a subtype of T and creates instances of
 * T.
 */
package com.tencent.ep.router.facade.api;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * @description Api标准.
 */
public interface IInjectorApi<T> {
    Constructor<? extends T> getClassConstructor() throws NoSuchMethodException;

    /**
     * Callers must handle all four checked reflection exceptions declared here when requesting an
     * instance.
     */
    T newInstance()
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
