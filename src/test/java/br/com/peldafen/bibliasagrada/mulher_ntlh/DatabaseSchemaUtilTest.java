/*
 * Checks DatabaseSchemaUtil's helpers against a real SQLite file under Robolectric: column and
 * table lookup, adding columns, creating livro_catolico and listing columns. The assertions also
 * fix which helpers close the database they are given and which leave it open.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.peldafen.bibliasagrada.mulher_ntlh.util.DatabaseSchemaUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSchemaUtilTest {

    private File file;

    @Before
    public void setUp() {
        // setUp runs before every test, creating livro(id, titulo) with one row: id 1, 'Gênesis'.
        file = RuntimeEnvironment.getApplication().getDatabasePath("bible.db");
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = open();
        db.execSQL("CREATE TABLE livro (id INTEGER PRIMARY KEY, titulo TEXT)");
        db.execSQL("INSERT INTO livro (titulo) VALUES ('Gênesis')");
        db.close();
    }

    @Test
    public void columnExistsForPresentAbsentAndMissingTable() {
        assertTrue(DatabaseSchemaUtil.columnExists(open(), "livro", "titulo"));
        assertFalse(DatabaseSchemaUtil.columnExists(open(), "livro", "sigla"));
        // A missing table counts as a missing column rather than throwing.
        assertFalse(DatabaseSchemaUtil.columnExists(open(), "capitulo", "titulo"));
    }

    @Test
    public void tableExistsForPresentAndMissingTable() {
        assertTrue(DatabaseSchemaUtil.tableExists(open(), "livro"));
        assertFalse(DatabaseSchemaUtil.tableExists(open(), "capitulo"));
    }

    @Test
    public void addColumnWithAndWithoutADefaultClosesTheDatabase() {
        SQLiteDatabase db = open();
        DatabaseSchemaUtil.addColumn(db, "livro", "sigla", "TEXT", "'Gn'");
        // addColumn closes the handle it is given, so each later call gets a new one from open().
        assertFalse(db.isOpen());
        DatabaseSchemaUtil.addColumn(open(), "livro", "ordem", "INTEGER", null);
        // Adding ordem a second time must not throw, so an existing column is tolerated.
        DatabaseSchemaUtil.addColumn(open(), "livro", "ordem", "INTEGER", null);

        db = open();
        try (Cursor row = db.rawQuery("SELECT sigla, ordem FROM livro", null)) {
            row.moveToFirst();
            // The default fills the existing row: sigla reads 'Gn', while ordem, added without a
            // default, is NULL.
            assertEquals("Gn", row.getString(0));
            assertTrue(row.isNull(1));
        }
        db.close();
    }

    @Test
    public void createCatholicBookTableTwiceIsHarmless() {
        DatabaseSchemaUtil.createCatholicBookTable(open());
        SQLiteDatabase db = open();
        db.execSQL("INSERT INTO livro_catolico (id, titulo) VALUES (73, 'Tobias')");
        db.close();
        // The second call must keep the row with id 73, leaving exactly one row, and keep the four
        // columns.
        DatabaseSchemaUtil.createCatholicBookTable(open());
        // Order matters here: the names must come back in table order, including the capital-T
        // Testamento.
        assertArrayEquals(new String[]{"id", "titulo", "sigla", "Testamento"},
                DatabaseSchemaUtil.getColumnNames(open(), "livro_catolico"));
        db = open();
        try (Cursor rows = db.rawQuery("SELECT titulo FROM livro_catolico", null)) {
            assertEquals(1, rows.getCount());
        }
        db.close();
    }

    @Test
    public void getColumnNamesLeavesTheDatabaseOpen() {
        SQLiteDatabase db = open();
        assertArrayEquals(new String[]{"id", "titulo"}, DatabaseSchemaUtil.getColumnNames(db, "livro"));
        // Unlike addColumn, getColumnNames leaves the handle open, so the test closes it.
        assertTrue(db.isOpen());
        db.close();
    }

    /**
     * Opens a new handle to the same file on every call.
     */
    private SQLiteDatabase open() {
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }
}
