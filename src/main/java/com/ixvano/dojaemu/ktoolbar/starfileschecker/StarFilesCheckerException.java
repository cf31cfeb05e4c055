package com.ixvano.dojaemu.ktoolbar.starfileschecker;

/**
 * Class to throw an exception that occurs StarFilesChecker
 */
public class StarFilesCheckerException extends Exception {

    /**
     * Default constructor
     */
    public StarFilesCheckerException() {
        super();
    }

    /**
     * Parametrized constructor
     * @param s Exception messages [IN]
     */
    public StarFilesCheckerException(String s) {
        // StarFilesChecker passes the already formatted, localised text shown to the user.
        super(s);
    }
}
