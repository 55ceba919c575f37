/*
 * Stores spinning wheels and truth-or-dare subjects and categories in an SQLite database named
 * "spins" at schema version 4, shared through one lazily created instance. Each public method
 * opens the writable database, then either builds ContentValues from a bean and inserts, updates
 * or deletes rows, or runs a query and turns each row into a bean with the matching cursorTo*
 * mapper. onCreate builds the full current schema on a fresh install, while onUpgrade brings older
 * files up step by step. The query methods catch failures and hand back whatever they had
 * collected so far instead of throwing.
 */
package app.spin.main.core.base.db;

import app.util.text.AppHelpers;
import app.spin.helper.DebugLog;
import app.spin.helper.Md5Util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;

import java.util.ArrayList;
import java.util.List;

public class SpinDbHelper extends SQLiteOpenHelper {
    /**
     * Marked volatile so the double-checked locking in getInstance cannot publish a
     * half-constructed helper to another thread.
     */
    public static volatile SpinDbHelper instance = null;
    /**
     * Raising the version number here makes the framework call onUpgrade with the old and new
     * numbers the next time the database is opened.
     */
    public SpinDbHelper(final Context context) { super(context, "spins", null, 4); }

    /**
     * The first context passed wins; later calls return the same helper and ignore their argument.
     * The second null check inside the lock stops two threads that both saw null from creating two
     * helpers.
     */
    public static SpinDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SpinDbHelper.class) {
                if (instance == null) {
                    instance = new SpinDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the wheel whose seqorder matches, or null when no row matches or the query throws.
     * If several rows share the seqorder, only the first row the cursor yields is mapped.
     */
    public WheelBean getWheelBySeqorder(final long seqorder) throws SQLException {
        WheelBean wheelBean = null;
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = writableDatabase.query("wheel", null, "seqorder=?", new String[] { String.valueOf(seqorder) }, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                wheelBean = this.cursorToWheel(cursor);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return wheelBean;
    }

    /**
     * Returns every dare row with the given grade. No match gives an empty list, a failure partway
     * gives the rows read before it, and a null cursor gives null, so callers must handle both
     * null and empty.
     */
    public List<TruthdareSubject> queryDaresByGrade(final int n) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ArrayList<TruthdareSubject> c = new ArrayList<TruthdareSubject>();
        Cursor cursor = null;
        try {
            cursor = writableDatabase.query("dares", null, "grade= ?", new String[] { String.valueOf(n) }, null, null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                c.add(this.cursorToSubject(cursor));
            }
            return c;
        } catch (Exception ex) {
            ex.printStackTrace();
            return c;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs only when no database file exists yet, so it must create every table in its version-4
     * shape; a column added later has to go both here and into a new onUpgrade step.
     */
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        DebugLog.log("onCreate start....");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS wheel (_id INTEGER PRIMARY KEY,title TEXT,textSize INTEGER,repeatTimes INTEGER,spinTime INTEGER,fairMode INTEGER,slices TEXT,hideslices TEXT,textPath INTEGER,spins INTEGER,lastTime INTEGER,seqorder INTEGER,pick INTEGER,updateTime INTEGER,sharecode TEXT,mark1 TEXT,mark2 TEXT,mark3 TEXT);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY,title TEXT,categoryId INTEGER,isSystem INTEGER,mark1 TEXT,mark2 TEXT,mark3 TEXT,time INTEGER);");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dares (_id INTEGER PRIMARY KEY,ctype INTEGER,grade INTEGER,content TEXT,timeCost INTEGER,placeholder INTEGER,lang TEXT,sex INTEGER,mode INTEGER,sid INTEGER,slikes INTEGER,likes INTEGER,unlikes INTEGER,fr TEXT,en TEXT,de TEXT,ko TEXT,ja TEXT,pt TEXT,es TEXT,it TEXT,ru TEXT,nl TEXT,zh TEXT,zhHA TEXT,mark1 TEXT,mark2 TEXT,mark3 TEXT,time INTEGER);");
    }

    /**
     * The steps are cumulative and keyed on the old version, so one pass can skip several
     * versions. For example, oldVersion 1 adds hideslices, creates category and dares, then adds
     * sharecode, mark1 and mark2; oldVersion 2 skips only the first step; oldVersion 3 runs only
     * the last.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        DebugLog.log("onUpgrade oldVersion=" + n + ";newVersion:" + n2);
        if (n == 1) {
            sqLiteDatabase.execSQL("ALTER TABLE wheel ADD hideslices TEXT");
        }
        if (n < 3) {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY,title TEXT,categoryId INTEGER,isSystem INTEGER,mark1 TEXT,mark2 TEXT,mark3 TEXT,time INTEGER);");
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dares (_id INTEGER PRIMARY KEY,ctype INTEGER,grade INTEGER,content TEXT,timeCost INTEGER,placeholder INTEGER,lang TEXT,sex INTEGER,mode INTEGER,sid INTEGER,slikes INTEGER,likes INTEGER,unlikes INTEGER,fr TEXT,en TEXT,de TEXT,ko TEXT,ja TEXT,pt TEXT,es TEXT,it TEXT,ru TEXT,nl TEXT,zh TEXT,zhHA TEXT,mark1 TEXT,mark2 TEXT,mark3 TEXT,time INTEGER);");
        }
        if (n < 4) {
            sqLiteDatabase.execSQL("ALTER TABLE wheel ADD sharecode TEXT ");
            sqLiteDatabase.execSQL("ALTER TABLE wheel ADD mark1 TEXT ");
            sqLiteDatabase.execSQL("ALTER TABLE wheel ADD mark2 TEXT");
        }
    }

    /**
     * Overwrites every mapped column of the wheel row whose _id equals the bean's id. Returns true
     * when at least one row changed, so an unknown id gives false rather than an insert.
     */
    public boolean updateWheel(final WheelBean wheelBean) {
        DebugLog.log(AppHelpers.newBuilder("update updatetime=").append(wheelBean.getUpdateTime()).toString());
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ContentValues contentValue = new ContentValues();
        contentValue.put("_id", wheelBean.getId());
        contentValue.put("title", wheelBean.getTitle());
        contentValue.put("textSize", wheelBean.getTextSize());
        contentValue.put("repeatTimes", wheelBean.getRepeatTimes());
        contentValue.put("spinTime", wheelBean.getSpinTime());
        contentValue.put("fairMode", wheelBean.getFairMode());
        contentValue.put("slices", wheelBean.getSlicesJson());
        contentValue.put("hideslices", wheelBean.getHideSlicesJson());
        contentValue.put("textPath", wheelBean.getTextPath());
        contentValue.put("spins", wheelBean.getSpins());
        contentValue.put("lastTime", wheelBean.getLastTime());
        contentValue.put("seqorder", wheelBean.getSeqorder());
        contentValue.put("pick", wheelBean.getPick());
        // The stored updateTime is always the current clock, so the value logged above is the
        // bean's previous timestamp, not the one written.
        contentValue.put("updateTime", System.currentTimeMillis());
        contentValue.put("sharecode", wheelBean.getShareCode());
        contentValue.put("mark1", wheelBean.getMyselfCreate());
        // The id is joined straight into the where clause; because it is numeric, the clause is
        // always of the form _id=<number>.
        return writableDatabase.update("wheel", contentValue, "_id=" + wheelBean.getId(), null) > 0;
    }

    /**
     * _id is left out so SQLite assigns a new row id, which SQLiteDatabase.insert returns, or -1
     * if the insert fails. lastTime and updateTime both start at the moment of insertion.
     */
    public long insertWheel(final WheelBean wheelBean) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ContentValues contentValue = new ContentValues();
        contentValue.put("title", wheelBean.getTitle());
        contentValue.put("textSize", wheelBean.getTextSize());
        contentValue.put("repeatTimes", wheelBean.getRepeatTimes());
        contentValue.put("spinTime", wheelBean.getSpinTime());
        contentValue.put("fairMode", wheelBean.isFairMode());
        contentValue.put("slices", wheelBean.getSlicesJson());
        contentValue.put("hideslices", wheelBean.getHideSlicesJson());
        contentValue.put("textPath", wheelBean.isTextPath());
        contentValue.put("lastTime", System.currentTimeMillis());
        contentValue.put("spins", wheelBean.getSpins());
        contentValue.put("seqorder", wheelBean.getSeqorder());
        contentValue.put("pick", wheelBean.getPick());
        contentValue.put("updateTime", System.currentTimeMillis());
        contentValue.put("sharecode", wheelBean.getShareCode());
        contentValue.put("mark1", wheelBean.getMyselfCreate());
        return writableDatabase.insert("wheel", null, contentValue);
    }

    /**
     * Removes the dare with this id; nothing tells the caller whether a row existed.
     */
    public void deleteDare(final int i) {
        this.getWritableDatabase().delete("dares", "_id=" + i, null);
    }

    /**
     * Maps the cursor's current row to a subject. Each column looked up here exists in the dares
     * schema, so it relies on the queries passing a null projection; with a narrower projection
     * getColumnIndex would return -1, the case the Range lint warns about. The per-language
     * columns, mark columns and time are not read.
     */
    @SuppressLint({ "Range" })
    public final TruthdareSubject cursorToSubject(final Cursor cursor) {
        final TruthdareSubject subject = new TruthdareSubject();
        subject.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        subject.setT(cursor.getInt(cursor.getColumnIndex("ctype")));
        subject.setG(cursor.getInt(cursor.getColumnIndex("grade")));
        subject.setC(cursor.getString(cursor.getColumnIndex("content")));
        subject.setU(cursor.getInt(cursor.getColumnIndex("timeCost")));
        subject.setP(cursor.getInt(cursor.getColumnIndex("placeholder")));
        subject.setL(cursor.getString(cursor.getColumnIndex("lang")));
        subject.setS(cursor.getInt(cursor.getColumnIndex("sex")));
        subject.setM(cursor.getInt(cursor.getColumnIndex("mode")));
        subject.setI(cursor.getInt(cursor.getColumnIndex("sid")));
        subject.setK(cursor.getInt(cursor.getColumnIndex("slikes")));
        subject.setLikes(cursor.getInt(cursor.getColumnIndex("likes")));
        subject.setUnlikes(cursor.getInt(cursor.getColumnIndex("unlikes")));
        return subject;
    }

    /**
     * Maps the four category fields, _id, title, categoryId and isSystem, and ignores the mark and
     * time columns.
     */
    @SuppressLint({ "Range" })
    public final TruthdareCategory cursorToCategory(final Cursor cursor) {
        final TruthdareCategory category = new TruthdareCategory();
        category.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        category.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        category.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryId")));
        category.setIsSystem(cursor.getInt(cursor.getColumnIndex("isSystem")));
        return category;
    }

    /**
     * Returns true only if a wheel row with that id was actually removed.
     */
    public boolean deleteWheel(final int i) {
        return this.getWritableDatabase().delete("wheel", "_id=" + i, null) > 0;
    }

    /**
     * Reverses the column mapping used by insertWheel and updateWheel. lastTime and updateTime are
     * read as long because they hold millisecond clock values beyond int range, and mark1,
     * declared TEXT, is read back as an int because both writers store getMyselfCreate there.
     */
    @SuppressLint({ "Range" })
    public final WheelBean cursorToWheel(final Cursor cursor) {
        final WheelBean wheelBean = new WheelBean();
        wheelBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        wheelBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        wheelBean.setTextSize(cursor.getInt(cursor.getColumnIndex("textSize")));
        wheelBean.setRepeatTimes(cursor.getInt(cursor.getColumnIndex("repeatTimes")));
        wheelBean.setSpinTime(cursor.getInt(cursor.getColumnIndex("spinTime")));
        wheelBean.setFairMode(cursor.getInt(cursor.getColumnIndex("fairMode")));
        wheelBean.setJsonToSlices(cursor.getString(cursor.getColumnIndex("slices")));
        wheelBean.setJsonToHideSlices(cursor.getString(cursor.getColumnIndex("hideslices")));
        wheelBean.setTextPath(cursor.getInt(cursor.getColumnIndex("textPath")));
        wheelBean.setLastTime(cursor.getLong(cursor.getColumnIndex("lastTime")));
        wheelBean.setSpins(cursor.getInt(cursor.getColumnIndex("spins")));
        wheelBean.setSeqorder(cursor.getInt(cursor.getColumnIndex("seqorder")));
        wheelBean.setPick(cursor.getInt(cursor.getColumnIndex("pick")));
        wheelBean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        wheelBean.setShareCode(cursor.getString(cursor.getColumnIndex("sharecode")));
        wheelBean.setMyselfCreate(cursor.getInt(cursor.getColumnIndex("mark1")));
        return wheelBean;
    }

    /**
     * A nonzero id means the category already exists: the row is updated and 0 is returned whether
     * or not it matched. An id of 0 inserts a new row and returns its new row id, so a return of 0
     * does not signal failure.
     */
    public long saveCategory(final TruthdareCategory cat) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ContentValues contentValue = new ContentValues();
        contentValue.put("title", cat.getTitle());
        contentValue.put("categoryId", cat.getCategoryId());
        contentValue.put("isSystem", cat.getIsSystem());
        contentValue.put("time", System.currentTimeMillis());
        if (cat.getId() != 0) {
            writableDatabase.update("category", contentValue, AppHelpers.newBuilder("_id=").append(cat.getId()).toString(), null);
            return 0L;
        }
        return writableDatabase.insert("category", null, contentValue);
    }

    /**
     * The return value changes meaning with the branch: for an existing id (nonzero) it is the
     * number of rows updated, usually 0 or 1; for id 0 it is the new row id from insert, or -1 on
     * failure.
     */
    public long saveSubject(final TruthdareSubject subject) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ContentValues contentValue = new ContentValues();
        contentValue.put("ctype", subject.getT());
        contentValue.put("grade", subject.getG());
        contentValue.put("content", subject.getC());
        contentValue.put("timeCost", subject.getU());
        contentValue.put("placeholder", subject.getP());
        contentValue.put("lang", subject.getL());
        contentValue.put("sex", subject.getS());
        contentValue.put("mode", subject.getM());
        contentValue.put("sid", subject.getI());
        contentValue.put("likes", subject.getLikes());
        contentValue.put("slikes", subject.getK());
        contentValue.put("unlikes", subject.getUnlikes());
        // mark1 keeps a hash of the content, used to look subjects up by content
        contentValue.put("mark1", Md5Util.md5(subject.getC()));
        contentValue.put("time", System.currentTimeMillis());
        if (subject.getId() != 0) {
            return writableDatabase.update("dares", contentValue, AppHelpers.newBuilder("_id=").append(subject.getId()).toString(), null);
        }
        return writableDatabase.insert("dares", null, contentValue);
    }

    /**
     * Mode 0 rows match every requested mode, so shared subjects appear alongside mode-specific
     * ones. For t=1, gends={2,3}, m=5 the selection becomes "mode in (0,5) and ctype = 1 and grade
     * in (2,3)". A null gends throws inside the try and yields an empty list.
     */
    public List<TruthdareSubject> queryDaresByGradesAndMode(final int t, final int[] gends, final int m) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ArrayList<TruthdareSubject> c = new ArrayList<TruthdareSubject>();
        Cursor query = null;
        try {
            // builds the "(g1,g2,...)" list for the IN clause
            final StringBuffer sb = new StringBuffer();
            sb.append("(");
            for (int length = gends.length, i = 0; i < length; ++i) {
                sb.append(gends[i]);
                // A comma goes after every element except the last, so {4} gives "(4)" and {2,3,7}
                // gives "(2,3,7)".
                if (length > 1 && i < length - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
            final String string = "mode in (0," + m + ") and ctype = " + t + " and grade in " + sb.toString();
            DebugLog.log("queryTDSubjectAllByGrade selection=" + string);
            query = writableDatabase.query("dares", null, string, null, null, null, null);
            if (query == null) {
                return null;
            }
            while (query.moveToNext()) {
                c.add(this.cursorToSubject(query));
            }
            return c;
        } catch (Exception ex) {
            ex.printStackTrace();
            return c;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Finds subjects of grade n whose content matches s, by comparing against the hash saveSubject
     * stores in mark1. An empty result means no saved subject of that grade has that content.
     */
    public List<TruthdareSubject> queryDaresByGradeAndMark(final int n, final String s) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ArrayList<TruthdareSubject> c = new ArrayList<TruthdareSubject>();
        Cursor cursor = null;
        try {
            // For n=2 this yields "grade=2 and mark1='<hash of s>'"; the hash text is quoted
            // because mark1 is a TEXT column.
            final String string = "grade=" + n + " and " + "mark1" + "='" + Md5Util.md5(s) + "'";
            DebugLog.log("queryTDSubjectByGradeAndC selection=" + string);
            cursor = writableDatabase.query("dares", null, string, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                c.add(this.cursorToSubject(cursor));
            }
            return c;
        } catch (Exception ex) {
            ex.printStackTrace();
            return c;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
