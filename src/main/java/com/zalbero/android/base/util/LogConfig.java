package com.zalbero.android.base.util;

/**
 * Settings for {@link Log#init}. filePrefix starts the name of the log file, so each process that
 * inits the logger can keep its own file.
 */
public class LogConfig {

    public String filePrefix = "log";

}
