/*
 * Callback that supplies its HandlerContext and takes each result through accept.
 */
package app.core;

public interface ResultHandler2 {
    HandlerContext getDataSource();

    void accept(Object result);
}
