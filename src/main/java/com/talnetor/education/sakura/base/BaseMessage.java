/*
 * Abstract generic payload with a status, an action key, files, three loose parameters and a data
 * field of type T.
 */
package com.talnetor.education.sakura.base;

import java.io.File;
import java.util.List;

public abstract class BaseMessage<T> {
    public String isok;
    public String action;
    public List<File> files;
    public String param;
    public String param2;
    public int param3;
    public T data;

}
