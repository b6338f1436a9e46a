/*
 * Unchecked exception with no message or cause, needing no throws clause.
 */
package com.torneza.model.exception;

/**
 * 接口异常
 */
public class NoneException extends RuntimeException {

    public NoneException() {
        super();
    }
}
