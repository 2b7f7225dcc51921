/*
 * Stand-in for the ActiveAndroid ORM fork: a row of a SQLite table. The table is named by @Table and
 * its text columns by the @Column String fields; it is created on first use in one database of the
 * app context (BeeFrameworkApp.context()). Rows are added, all read back, or all deleted.
 */
package com.external.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.lanvelix.BeeFramework.BeeFrameworkApp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {

	private static final String DB_NAME = "models.db";
	private static final String ID = "Id";

	private static SQLiteOpenHelper sHelper;
	private static Context sContext;
	private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();

	public Model() {
	}

	/** Inserts the row; a row whose unique column already holds the value is refused. */
	public void save() {
		synchronized (Model.class) {
			SQLiteDatabase db = database(getClass());
			ContentValues values = new ContentValues();
			for (Field field : columns(getClass())) {
				// Each column field is cast to String, so only text columns work here;
				// ActiveAndroid's Model also stores numbers, booleans and dates.
				values.put(field.getAnnotation(Column.class).name(), (String) get(field, this));
			}
			// Always inserts a new row and keeps no id on the object; ActiveAndroid's save()
			// updates the existing row once the model has an id.
			db.insert(quote(tableName(getClass())), null, values);
		}
	}

	public static <T extends Model> List<T> loadAll(Class<T> type) {
		synchronized (Model.class) {
			List<T> list = new ArrayList<T>();
			Cursor cursor = database(type).query(quote(tableName(type)), null, null, null, null, null, ID);
			try {
				while (cursor.moveToNext()) {
					list.add(fromCursor(type, cursor));
				}
			} finally {
				cursor.close();
			}
			return list;
		}
	}

	public static void deleteAll(Class<? extends Model> type) {
		synchronized (Model.class) {
			database(type).delete(quote(tableName(type)), null, null);
		}
	}

	private static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
		T model;
		try {
			model = type.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Model " + type.getName() + " needs a public no-arg constructor", e);
		}
		for (Field field : columns(type)) {
			int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			set(field, model, cursor.getString(index));
		}
		return model;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static Object get(Field field, Object owner) {
		try {
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Field field, Object owner, Object value) {
		try {
			field.set(owner, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The database of the current app context, with the table of the given class created. */
	private static SQLiteDatabase database(Class<?> type) {
		Context context = BeeFrameworkApp.context();
		// A new app context gets a new helper and clears the table set, so tables are created
		// again in that database; ActiveAndroid sets up its database once, in initialize().
		if (sHelper == null || sContext != context) {
			sContext = context;
			sCreated.clear();
			sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		SQLiteDatabase db = sHelper.getWritableDatabase();
		if (!sCreated.contains(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type)))
					.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				Column column = field.getAnnotation(Column.class);
				sql.append(", ").append(quote(column.name())).append(" TEXT");
				if (column.unique()) {
					sql.append(" UNIQUE");
				}
			}
			db.execSQL(sql.append(")").toString());
			sCreated.add(type);
		}
		return db;
	}
}
