package com.fenvetor.atiyehsch.model;

/**
 * What UploadSync sends: the file's path and the four fields posted with it.
 */
public class ApiTokenModel {
    public String filePath;
    public String uniqueid;
    public String token;
    public String roletype;
    public String oriention;
}
