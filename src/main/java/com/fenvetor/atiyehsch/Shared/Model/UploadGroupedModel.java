/*
 * Plain data holder for one group's counts of records still awaiting upload and already uploaded.
 */
package com.fenvetor.atiyehsch.Shared.Model;

import com.fenvetor.atiyehsch.baseclasses.IEntity;

public class UploadGroupedModel implements IEntity {
    public String groupId;
    public String title;
    public int noneUpload;
    public int Uploaded;
    public int mapId;
}
