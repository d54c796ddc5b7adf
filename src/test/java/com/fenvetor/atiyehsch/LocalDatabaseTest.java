/*
 * Robolectric tests of the local database read through its services. They cover
 * UploadGroupedModelService's per-group, today and per-table counts of pending and uploaded
 * records, and configService's stored values. Rows are written with raw SQL into the tables
 * DatabaseHelper creates, then read back through the services.
 */
package com.fenvetor.atiyehsch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvetor.atiyehsch.Shared.Model.UploadGroupedModel;
import com.fenvetor.atiyehsch.Shared.Service.UploadGroupedModelService;
import com.fenvetor.atiyehsch.dbEntity.DatabaseHelper;
import com.fenvetor.atiyehsch.dbService.configService;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private Context app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        // This is the OrmLite helper the services also fetch, so the rows written here are the
        // ones they read.
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class).getWritableDatabase();
    }

    /** A null register date is now, as SQLite's date('now') reads it. */
    private void insert(String table, String groupId, String registerDate, String uploadTime) {
        // Each row's title is a fixed word followed by its group id, which the title check below
        // expects.
        db.execSQL("INSERT INTO " + table + " (group_id, group_title, register_date, upload_time)"
                        + " VALUES (?, ?, COALESCE(?, datetime('now')), ?)",
                new Object[]{groupId, "گروه " + groupId, registerDate, uploadTime});
    }

    @Test
    public void countsPerGroupNewestFirst() {
        // g1 has one pending and one uploaded row, and g2 one uploaded row. The
        // StudentDisciplinary row must not appear in a StudentEvaluation service.
        insert("StudentEvaluation", "g1", "2026-01-10 08:00:00", null);
        insert("StudentEvaluation", "g1", "2026-01-10 08:00:00", "2026-01-11 09:00:00");
        insert("StudentEvaluation", "g2", "2026-02-01 08:00:00", "2026-02-01 10:00:00");
        insert("StudentDisciplinary", "g3", "2026-03-01 08:00:00", null);
        UploadGroupedModelService service = new UploadGroupedModelService(app, "StudentEvaluation");

        List<UploadGroupedModel> all = service.ALL_ITEMS();
        // ALL_ITEMS lists each group of the table, newest register date first, so g2 (February)
        // leads g1 (January).
        assertEquals(2, all.size());
        assertEquals("g2", all.get(0).groupId);
        // g2's counts: no pending rows and one uploaded.
        assertEquals(0, all.get(0).noneUpload);
        assertEquals(1, all.get(0).Uploaded);
        // ITEMS keeps only groups with a pending row, here g1, which still reports both its
        // pending and its uploaded count.
        List<UploadGroupedModel> pending = service.ITEMS();
        assertEquals(1, pending.size());
        assertEquals("g1", pending.get(0).groupId);
        assertEquals("گروه g1", pending.get(0).title);
        assertEquals(1, pending.get(0).noneUpload);
        assertEquals(1, pending.get(0).Uploaded);

        // After refreshList the same two groups come back, so reloading does not add duplicates.
        service.refreshList();
        assertEquals(2, service.ALL_ITEMS().size());
    }

    @Test
    public void todayCountsAndOfflineRecords() {
        UploadGroupedModelService empty = new UploadGroupedModelService(app);
        // With no rows, nothing is offline and the per-table counts are zero.
        assertFalse(empty.HasOfflineRecords());
        assertEquals(0, empty.StudentEvaluation_Count);

        // Three g1 rows dated now, one of them uploaded, plus rows from an old date in both
        // tables.
        insert("StudentEvaluation", "g1", null, null);
        insert("StudentEvaluation", "g1", null, null);
        insert("StudentEvaluation", "g1", null, "2026-01-01 10:00:00");
        insert("StudentEvaluation", "g2", "2020-05-05 08:00:00", null);
        insert("StudentDisciplinary", "g3", "2020-05-05 08:00:00", null);
        UploadGroupedModelService service = new UploadGroupedModelService(app, "StudentEvaluation");

        // Only rows registered today are counted: two pending and one uploaded, while g2's old
        // pending row is left out.
        UploadGroupedModel today = service.ITEMS_TODAY();
        assertEquals(2, today.noneUpload);
        assertEquals(1, today.Uploaded);
        assertTrue(service.HasOfflineRecords());
        // These count pending rows of any date: three in StudentEvaluation (two today, one old)
        // and one in StudentDisciplinary.
        assertEquals(3, service.StudentEvaluation_Count);
        assertEquals(1, service.StudentDisciplinary_Count);
    }

    @Test
    public void configValuesAreKept() {
        configService config = new configService(app);
        assertNull(config.GetConfig("auto_update_enable"));
        // A key never set reads as the default passed in.
        assertTrue(config.getBoolean("auto_update_enable", true));
        config.SetConfig("configuration_global_host_default", "https://a.example/");
        // The second set for the same key replaces the first.
        config.SetConfig("configuration_global_host_default", "https://b.example/");
        config.SetConfig("auto_update_enable", false);

        // A new instance reads the values back from the database, not from the first instance.
        configService reread = new configService(app);
        assertEquals("https://b.example/", reread.GetConfig("configuration_global_host_default"));
        assertFalse(reread.getBoolean("auto_update_enable", true));
    }
}
