/*
 * Static helpers that inspect and change an SQLite schema: they check whether a table or column
 * exists, add a column, create the livro_catolico table and list a table's columns. Every method
 * except getColumnNames closes the SQLiteDatabase it is given in its finally block, so the caller
 * needs a fresh handle before each of those calls. Caught errors are discarded, so a failure shows
 * up only as false or as a call that silently does nothing.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class DatabaseSchemaUtil {

    public static boolean columnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;

        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names;
            // getColumnIndex returns -1 when the column is not among them.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);

            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                return true;
            }
        }
        catch (SQLiteException e) {

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    public static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = null;

        try {
            // The table name is passed as a bound argument, and any matching sqlite_master row
            // gives a count above zero and therefore true.
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{table});

            if (cursor != null) {
                if(cursor.getCount()>0) {
                    cursor.close();
                    return true;
                }
                cursor.close();
            }
        }
        catch (SQLiteException e) {

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    public static void addColumn(SQLiteDatabase db, String table, String column, String type, String defaultValue) {

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE ").append(table)
                    .append(" ADD COLUMN ").append(column)
                    .append(" ").append(type);
            // defaultValue is appended verbatim, so a text default must carry its own quotes, e.g.
            // "'x'" rather than "x".
            if (defaultValue != null) {
                sb.append(" DEFAULT ").append(defaultValue);
            }

            db.execSQL(sb.toString());
        }
        catch (SQLiteException e) {

        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public static void createCatholicBookTable(SQLiteDatabase db)
    {
        try {
            // IF NOT EXISTS makes repeated calls do nothing once the table is present.
            String sql = "CREATE TABLE IF NOT EXISTS 'livro_catolico' (" +
                    "'id' INTEGER NOT NULL DEFAULT (null)," +
                    " 'titulo' VARCHAR," +
                    " 'sigla' VARCHAR," +
                    " 'Testamento' TEXT," +
                    " PRIMARY KEY('id')" +
                    ")";
            db.execSQL(sql);
        }
        catch (Exception e)
        {

        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        // WHERE 0 matches no rows, so only the column metadata is read; unlike the other helpers,
        // this one leaves db open.
        String query = "SELECT * FROM " + tableName + " WHERE 0";
        String[] names = null;
        Cursor c = db.rawQuery(query, null);
        if (c != null) {
            try {
                names = c.getColumnNames();
            } finally {
                c.close();
            }
        }
        return names;
    }
}
