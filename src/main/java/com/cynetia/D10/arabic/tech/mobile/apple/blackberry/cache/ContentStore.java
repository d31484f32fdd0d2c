package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class supports DB all data read/write operation
 */
public class ContentStore {
  
	/** The lock guarding DB write operations */
	public static final byte[] lock = new byte[0];

	/** The content db helper. */
	private ContentDbHelper dbHelper;

	/**
	 * Instantiates a new content store.
	 * 
	 * @param context
	 *            the context
	 */
	public ContentStore(Context context) {
		this.dbHelper = new ContentDbHelper(context);

	}

	/**
	 * Toggle the favorite state of the item in current DB
	 * 
	 * @param item
	 *            {@link ContentItem} The object includes all output data
	 * @return favor_suc:execute favorite successfully, favor_cancel:cancel
	 *         favorite, empty string on failure
	 */
	public String toggleFavorite(ContentItem item) {
		String result = "";
		SQLiteDatabase db = null;
		// The lock is static, so all ContentStore instances share it. The existence check and the
		// insert or delete run under it in one transaction, so two toggles through this method
		// cannot both insert the same cid.
		synchronized (lock) {
			try {
				db = dbHelper.getWritableDatabase();

				db.beginTransaction();
				// Category 4 marks a favorite. Passing false keeps the database open for the write
				// that follows.
				if (!exists(item.getCid(), 4, false)) {
					// Set favorite for the item
					ContentValues cv = new ContentValues();
					cv.put("cid", item.getCid());
					cv.put("category", 4); // Favorite operation
					cv.put("ctitle", item.getTitle());
					cv.put("clicks", item.getClicks());
					cv.put("favorites", item.getFavorites());
					cv.put("comments", item.getComments());
					cv.put("icon", item.getIcon());
					cv.put("desc", item.getDesc());
					cv.put("onlineTime", item.getOnlineTime());
					cv.put("type", item.getType());
					db.insert("cynetia_content", null, cv);
					// Results are "favor_suc" after an insert, "favor_cancel" after a delete, and
					// "" when an exception was caught.
					result = "favor_suc";

				} else {
					// If the item is already favorite,remove it
					String sql = "DELETE FROM cynetia_content WHERE cid=? AND category=?";
					db.execSQL(sql, new String[] { item.getCid(),
							String.valueOf(4) });
					result = "favor_cancel";
				}
				// Success,commit data refresh
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				// something wrong,log the error message
				Log.e("ContentDBTrans", "setFavorMethod():" + ex.toString());
				result = "";
			} finally {

				// Both the database and the helper are closed, so the next call reopens the file.
				if (db != null)
					db.endTransaction();

				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}
		}

		return result;
	}

	/**
	 * Remove selected item from favorite
	 * 
	 * @param cid
	 *            {@link String} The id of the item
	 * @return <b>true</b>:remove successfully,<b>false</b>:failed to remove
	 */
	public boolean cancelFavorite(String cid) {
		// The result starts true, and only a caught exception sets it false. Deleting a cid that
		// was never a favorite still returns true.
		boolean result = true;

		SQLiteDatabase db = null;
		synchronized (lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();

				// Cancel favorite for this item
				String sql = "DELETE FROM cynetia_content WHERE cid=? AND category=?";
				db.execSQL(sql, new String[] { cid, String.valueOf(4) });

				db.setTransactionSuccessful();
			} catch (Exception ex) {
				// something wrong,log the error message
				Log.e("ContentDBTrans", "setFavorCancel():" + ex.toString());
				result = false;

			} finally {
				if (db != null)
					db.endTransaction();

				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}
		}
		return result;
	}

	/**
	 * Check whether the item exists under the given category
	 * 
	 * @param mainId
	 *            {@link String} Main Content ID
	 * @param category
	 *            {@link Integer} The category ID, 4 = Personal favorite list
	 * @param cancelLock
	 *            {@link Boolean} Whether to close the database afterwards
	 * @return true:the item exists,false:the item does not exist
	 */
	public boolean exists(String mainId, int category, boolean cancelLock) {
		Cursor c = null;
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			// No lock is taken for this read.
			db = dbHelper.getReadableDatabase();

			String sql = "SELECT cid, category FROM [cynetia_content] WHERE cid=? AND category=?";

			c = db.rawQuery(sql,
					new String[] { mainId, String.valueOf(category) });
			// One matching row is enough; duplicate rows are not counted.
			if (c != null && c.moveToNext()) {
				result = true;
			}

		} catch (Exception ex) {
			// something wrong,log the error message
			Log.e("ContentDBTrans", "isExist():" + ex.toString());

		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
			// Callers inside a transaction pass false, so the shared database stays open until
			// their write finishes.
			if (cancelLock) {
				if (db != null)
					db.close();
				if (dbHelper != null)
					dbHelper.close();
			}

		}

		return result;
	}

	/**
	 * Query specified data group from the DB
	 * 
	 * @param category
	 *            {@link Integer} The category ID, 4 = Personal favorite list
	 * @param pageIndex
	 *            {@link Integer} the index of the page would you like to view
	 * @return Returns data container object list, include all search result
	 *         data from the DB
	 */
	public LinkedList getList(int category, int pageIndex) {
		SQLiteDatabase db = null;
		LinkedList list = new LinkedList();
		Cursor c = null;
		try {
			db = dbHelper.getReadableDatabase();
			// limit
			String limit = "";
			int iResultPerPage = 15; // page amount
			String orderBy = "";
			// pageIndex is 1-based and pages hold 15 rows. Page 3 gives offset 30 and limit
			// "30,15", which is rows 31 to 45.
			int offset = (pageIndex - 1) * iResultPerPage;
			limit = String.valueOf(offset) + "," + String.valueOf(iResultPerPage);

			// Category 4 sorts newest favorite first. Any category other than 1 to 4 leaves
			// orderBy empty, so rows come back in no set order.
			switch (category) {
			case 1:
				orderBy = "onlineTime DESC "; // sort by online Date
				break;
			case 2:
				orderBy = "onlineTime DESC ";
				break;
			case 3:
				orderBy = "onlineTime DESC ";
				break;
			case 4: // Personal favorite list
				// sort by insert date
				orderBy = "CreateDate DESC ";
				break;

			}
			// Query the page of the category
			c = db.query("[cynetia_content]", null, "category=?", new String[] { String.valueOf(category) }, null, null, orderBy, limit);

			while (c != null && c.moveToNext()) {

				ContentItem item = new ContentItem();
				item.setCid(c.getString(c.getColumnIndex("cid"))); // Content ID
				item.setTitle(c.getString(c.getColumnIndex("ctitle"))); // Title content
				item.setClicks(c.getString(c.getColumnIndex("clicks"))); // clicks amount
				item.setFavorites(c
						.getString(c.getColumnIndex("favorites"))); // Favorite
																// amount
				item.setComments(c
						.getString(c.getColumnIndex("comments"))); // comments
																// amount
				// Thumbnail,size:120x90
				String sThumbs = c.getString(c.getColumnIndex("icon"));
				// An icon not ending in ".jpg" is taken as a directory. For example, "img/a"
				// becomes "img/a/120x90.jpg", and "img/a/" gets no second separator.
				if (!sThumbs.endsWith(".jpg")) {
					if (!sThumbs.endsWith(File.separator))
						sThumbs += File.separator;
					sThumbs += "120x90.jpg";
				}
				item.setIcon(sThumbs);
				// brief description for the item
				item.setDesc(c.getString(c.getColumnIndex("desc")));
				item.setOnlineTime(c
						.getString(c.getColumnIndex("onlineTime"))); // online
																	// date
				item.setType(c.getString(c.getColumnIndex("type"))); // type
				list.add(item);

			}

		} catch (Exception e) {
			// something wrong,log the error message
			Log.e("ContentDBTrans", "getListData():" + e.toString());
		} finally {

			if (c != null) {
				c.close();
				c = null;
			}

			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();

		}
		// After a caught exception, the rows read so far are returned, possibly an empty list.
		return list;
	}

	/**
	 * Insert multiple data into a specified data group Clear previous data
	 * under the data group which user specifies
	 * 
	 * @param list
	 *            {@link LinkedList} Includes all data need to be inserted
	 * 
	 * @param category
	 *            {@link Integer} The category ID, 4 = Personal favorite list
	 */
	public void replaceData(LinkedList list, int category) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Insert multi-data

			List<ContentValues> valuesList = new ArrayList<ContentValues>();
			// Items are converted outside the lock.
			for (int i = 0; i < list.size(); i++) {
				ContentItem item = (ContentItem) list.get(i);

				// Prepare inserting multi-data
				ContentValues cv = new ContentValues();
				cv.put("cid", item.getCid());
				cv.put("category", category);
				cv.put("ctitle", item.getTitle());
				cv.put("clicks", item.getClicks());
				cv.put("favorites", item.getFavorites());
				cv.put("comments", item.getComments());
				cv.put("icon", item.getIcon());
				cv.put("desc", item.getDesc());
				cv.put("onlineTime", item.getOnlineTime());
				cv.put("type", item.getType());
				valuesList.add(cv);

			}

			// The delete and the inserts share one transaction. A caught failure rolls all of them
			// back and leaves the previous rows in place.
			synchronized (lock) {
				try {
					db.beginTransaction();

					// Clear previous data
					db.delete("cynetia_content", "category=?", new String[] { String.valueOf(category) });

					// Insert data
					for (int i = 0; i < valuesList.size(); i++) {
						// Ensure that the item does not exist before inserting
						if (!exists(valuesList.get(i).getAsString("cid"), category,
								false)) {
							// This check runs after the delete on the same connection, so it only
							// skips a cid repeated in the list. The first occurrence is the one
							// inserted.
							db.insert("cynetia_content", null, valuesList.get(i));
						}
					}

					db.setTransactionSuccessful();

				} catch (Exception e) {
					Log.e("ContentDBTrans", "insertData():" + e.toString());
				} finally {
					db.endTransaction();

					if (db != null)
						db.close();
					if (dbHelper != null)
						dbHelper.close();

				}
			}

		} catch (Exception e) {
			Log.e("ContentDBTrans", "insertData():" + e.toString());
		} finally {

			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();

		}
	}
  
}
