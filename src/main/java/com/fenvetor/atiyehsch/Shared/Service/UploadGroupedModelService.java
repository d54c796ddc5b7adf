/*
 * Queries a local table through the ORMLite-managed DatabaseHelper for counts of rows with and
 * without an upload_time, and caches the results. refreshList fills a list of every row and a list
 * of those still having pending uploads; refreshList_today builds one summary item for today. The
 * accessors ITEMS, ALL_ITEMS and ITEMS_TODAY run the matching query only while its cursor field is
 * still null, so later calls return cached data until a refresh method is called directly.
 * HasOfflineRecords separately counts pending rows in two fixed tables.
 */
package com.fenvetor.atiyehsch.Shared.Service;

import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.fenvetor.atiyehsch.Shared.Model.UploadGroupedModel;
import com.fenvetor.atiyehsch.dbEntity.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadGroupedModelService implements Serializable{

	List<UploadGroupedModel> ITEMS;
    UploadGroupedModel TODAY_ITEM;
	String tableName;
	List<UploadGroupedModel> ALL_ITEMS;
	Cursor columnsDistinct;
	Cursor columnsDistinct_today;

	private DatabaseHelper databaseHelper = null;

	Context ctx;
    public int StudentEvaluation_Count=0;
    public int StudentDisciplinary_Count=0;


	public UploadGroupedModelService(Context ctx,String tableName) {
		this.ctx = ctx;
        this.tableName=tableName;

		ITEMS = new ArrayList<UploadGroupedModel>();
        ALL_ITEMS = new ArrayList<UploadGroupedModel>();
	}
    /**
     * Leaves tableName null; fits HasOfflineRecords, which names its own tables.
     */
    public UploadGroupedModelService(Context ctx) {
        this.ctx = ctx;

        ITEMS = new ArrayList<UploadGroupedModel>();
        ALL_ITEMS = new ArrayList<UploadGroupedModel>();
    }

	// get Database helper class
	private DatabaseHelper getHelper() {
		// Obtained lazily on first use and reused by every later query.
		if (databaseHelper == null)
			databaseHelper = OpenHelperManager.getHelper(ctx, DatabaseHelper.class);
		return databaseHelper;

	}


	public void refreshList() {


		 // Each SUM(CASE ...) counts rows by whether upload_time is set: rows with null, null and
		 // a time give noneUpload 2 and Uploaded 1. register_date DESC puts the newest first.
		 columnsDistinct = this.getHelper().ReturnsColumnsDistinct(tableName," group_id , group_title,register_date "," , SUM(CASE WHEN upload_time IS NULL THEN 1  ELSE 0 END)  noneUpload  , SUM(CASE WHEN upload_time IS NOT NULL THEN 1  ELSE 0 END)  Uploaded "," register_date DESC");
		// Both lists are cleared first so a repeated refresh replaces entries instead of
		// duplicating them.
		ITEMS.clear();
		ALL_ITEMS.clear();

		while (columnsDistinct.moveToNext()) {
			int groupIdindex = columnsDistinct.getColumnIndexOrThrow("group_id");
			String groupId = columnsDistinct.getString(groupIdindex);

			int grouptitleindex = columnsDistinct.getColumnIndexOrThrow("group_title");
			String grouptitle = columnsDistinct.getString(grouptitleindex);

            int noneUploadindex = columnsDistinct.getColumnIndexOrThrow("noneUpload");
            int noneUpload = columnsDistinct.getInt(noneUploadindex);

            int Uploadindex = columnsDistinct.getColumnIndexOrThrow("Uploaded");
            int Uploaded = columnsDistinct.getInt(Uploadindex);

            UploadGroupedModel item = new UploadGroupedModel();
			item.groupId = groupId;
            item.title = grouptitle;
            item.noneUpload = noneUpload;
            item.Uploaded = Uploaded;


			ALL_ITEMS.add(item);

            // Only entries with at least one pending row go into ITEMS; ALL_ITEMS keeps every
            // entry.
            if(item.noneUpload >0)
            {
                ITEMS.add(item);

            }
		}
		columnsDistinct.close();


	}
    public void refreshList_today() {


        // date() compares calendar days, so any row registered today counts; SQLite's 'now' is in
        // UTC.
        columnsDistinct_today = this.getHelper().ReturnsColumns(tableName, " SUM(CASE WHEN upload_time IS NULL THEN 1  ELSE 0 END)  noneUpload  , SUM(CASE WHEN upload_time IS NOT NULL THEN 1  ELSE 0 END)  Uploaded ", "   date(register_date) = date('now') ");
        while (columnsDistinct_today.moveToNext()) {


            int noneUploadindex = columnsDistinct_today.getColumnIndexOrThrow("noneUpload");
            int noneUpload = columnsDistinct_today.getInt(noneUploadindex);

            int Uploadindex = columnsDistinct_today.getColumnIndexOrThrow("Uploaded");
            int Uploaded = columnsDistinct_today.getInt(Uploadindex);

            UploadGroupedModel item = new UploadGroupedModel();
            // Fixed values, since the summary spans all groups rather than one.
            item.groupId = "1";
            item.title = "";
            item.noneUpload = noneUpload;
            item.Uploaded = Uploaded;

            // Each row overwrites TODAY_ITEM, so the last row wins; with no rows it keeps its
            // previous value, which is null on a first call.
            this.TODAY_ITEM=item;

        }
        columnsDistinct_today.close();


    }
	public List<UploadGroupedModel> ITEMS()
	{
		// The cursor field serves as a loaded marker: it stays non-null after being closed, so
		// later calls skip the query.
		if(this.columnsDistinct==null)
		{
			this.refreshList();
		}
		return this.ITEMS;
	}
    public List<UploadGroupedModel> ALL_ITEMS()
    {
        if(this.columnsDistinct==null)
        {
            this.refreshList();
        }
        return this.ALL_ITEMS;
    }
    public UploadGroupedModel ITEMS_TODAY()
    {
        if(this.columnsDistinct_today==null)
        {
            this.refreshList_today();
        }
        return this.TODAY_ITEM;
    }
    /**
     * Besides the result, it stores both counts in the public fields for callers to read
     * afterwards.
     */
    public boolean HasOfflineRecords()
    {

        this.StudentEvaluation_Count=GetOfflineRecordCount(this.getHelper().GetRecordCount("StudentEvaluation"," upload_time IS  NULL "));
        this.StudentDisciplinary_Count=GetOfflineRecordCount(this.getHelper().GetRecordCount("StudentDisciplinary"," upload_time IS  NULL "));
        return this.StudentEvaluation_Count>0 || this.StudentDisciplinary_Count>0 ;
    }
    /**
     * Reads the first column of the first row; a null or empty cursor yields 0. The cursor is
     * closed in either case.
     */
    private int GetOfflineRecordCount(Cursor c)
    {
        int result=0;
        if(c!=null && c.getCount() > 0 ) {
            c.moveToFirst();
            result= c.getInt(0);

        }
        if(c!=null) {
            c.close();
        }
        return  result;
    }
}
