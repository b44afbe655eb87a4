/*
 * Declares log handling: write a log string to a file and push that file.
 */
package com.ixtanix.tribe.model.MInterface;

public interface ILogModel {

    void WriteFile(String log);

    void PushLogFile();
}
