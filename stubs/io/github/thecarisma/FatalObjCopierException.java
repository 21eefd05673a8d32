/*
 * Stand-in for the ObjCopier library's FatalObjCopierException, which no registry here serves:
 * thrown when a field cannot be copied.
 */
package io.github.thecarisma;

public class FatalObjCopierException extends Exception {

    public FatalObjCopierException(Throwable cause) {
        super(cause);
    }
}
