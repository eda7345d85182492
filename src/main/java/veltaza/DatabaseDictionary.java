package veltaza;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

/** <p>A DatabaseDictionary is a LoginDictionary which obtains the NativeStrings
  and the translations from a table with language columns.<br></p>

  <ul>
  <li>The column <code>Native</code> has the NativeString.</li>
  <li>Optional <code>Form</code> and <code>Component</code> columns hold the context.</li>
  <li>The remaining columns have the translations, one column per language.</li>
  </ul>
  <p>The languages are read from a separate language table.</p>
  <p>The <code>translateString</code> methods of the Dictionary have been
  overriden in order to read directly from the database.
  <br>
  </p>
*/

public class DatabaseDictionary extends LoginDictionary {
    private int fieldIndex = 0;
    private Connection connection = null;
    private Statement statement = null;
    private String driver = new String();
    private String languageTable = new String();
    private String translationTable = new String();

    /** Zero-based column of the English name in the language table.
    */
    public final int ENGLISH_NAME_C = 0;

    /** Zero-based column of the native name in the language table.
    */
    public final int NATIVE_NAME_C = 1;

    /** Zero-based column of the test flag in the language table.
    */
    public final int TEST_C = 7;

    /** Zero-based column of the ISO language in the language table.
    */
    public final int ISO_LANGUAGE_C = 10;

    /** Zero-based column of the ISO countries in the language table.
    */
    public final int ISO_COUNTRIES_C = 11;

    /** Zero-based column of the default country in the language table.
    */
    public final int ISO_DEFAULT_COUNTRY_C = 12;

    /** Closes the database connection.
    */
    public void close() {
        // Be sure to call this method if inheriting from it.
        super.close();
        try {
            statement.close();
            connection.close();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Returns the class name for the database driver:<br>
      would be for cloudscape:db2j.LocalDirver... <br>
      for odbc:sun.jdbc.odbc.JdbcOdbcDriver...for oracle:oracle.jdbc.OracleDriver<br>
      &#160;&#160;
       <p> </p>
      @return The driver name.
    */
    public String getDriver() {
        return driver;
    }

    /**
     * JDBC columns are 1-based, so columns 1, 2, 11, 12 and 13 correspond to the zero-based
     * constants 0, 1, 10, 11 and 12.
     */
    protected Language getLanguage(ResultSet result) throws Exception {
        return new Language(result.getString(1), result.getString(2), result.getString(11), result.getString(12), result.getString(13));
    }

    /** Returns the number of languages, which is the number of rows
      in the language table.
      @return The number of languages.
    */
    public int getLanguageCount() {
        try {
            int count = 0;
            ResultSet languages = statement.executeQuery("SELECT * FROM " + languageTable);
            while (languages.next())
                count++;
            languages.close();
            return count;
        } catch (Exception e) {
            throw new RuntimeException("Could not get the language count");
        }
    }

    /** Returns the LanguageData object for the requested language,
      read from the language table.
      @param The language for which we want to get the data.
      @return The requested language
    */
    public Language getLanguageData(int language) {
        try {
            ResultSet languages = statement.executeQuery("SELECT * FROM " + languageTable);
            try {
                int index = 0;
                // Advances language + 1 rows so that the cursor lands on the requested row. The
                // result of next() is not checked.
                while (index <= language) {
                    languages.next();
                    index++;
                }
                return getLanguage(languages);
            } finally {
                languages.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Returns all the languages of the language table in table order.
      @return The languages in the dictionary
    */
    public Language[] getLanguageDatas() {
        try {
            ResultSet languages = statement.executeQuery("SELECT * FROM " + languageTable);
            try {
                Vector lang = new Vector();
                while (languages.next())
                    lang.addElement(getLanguage(languages));

                Language[] languageDatas = new Language[lang.size()];
                int x = 0;
                while (x < lang.size()) {
                    languageDatas[x] = (Language)lang.elementAt(x);
                    x++;
                }
                return languageDatas;
            } finally {
                languages.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Returns the name of the language table.
      @return The languageTable property.
    */
    public String getLanguageTable() {
        return languageTable;
    }

    /** Returns the name of the translations table.
      @return The translationTable property.
    */
    public String getTranslationTable() {
        return translationTable;
    }

    protected void languageChanged(boolean isLanguageChanged, boolean isLocaleChanged) {
        fieldIndex = this.getActiveLanguage();
        //If there's a context field (Form, Component), we'll need to increment it.
        if (fieldIndex > 0) {
            if (this.formContext)
                fieldIndex++;
            if (this.componentContext)
                fieldIndex++;
        }
        super.languageChanged(isLanguageChanged, isLocaleChanged);
    }

    /** This method allows you to open the connection.
    */
    public void open() {
        try {
            //If there's a driver name, we'll have to load it.
            if (!driver.equals(""))
                Class.forName(driver);
            connection = DriverManager.getConnection(getURL(), getUser(), getPassword());
            statement = connection.createStatement();
            this.formContext = false;
            this.componentContext = false;
            // The context columns are inferred from the column count. With 3 languages, 4 columns
            // means Form only and 5 or more means Form and Component. The count includes Native,
            // so the check assumes a fixed layout.
            ResultSet set = statement.executeQuery("SELECT * FROM " + translationTable);
            ResultSetMetaData md = set.getMetaData();
            int count = md.getColumnCount();
            if (count == this.getLanguageCount() + 1) {
                this.formContext = true;
            } else if (count > this.getLanguageCount() + 1) {
                this.formContext = true;
                this.componentContext = true;
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        //Note this should be called last.
        super.open();
    }

    /** Sets the class name of the database driver.
      @param The new driver for the database.
    */
    public void setDriver(String value) {
        driver = value;
    }

    /** Sets the name of the language table.
    */
    public void setLanguageTable(String value) {
        languageTable = value;
    }

    /** Sets the name of the translations table.
    */
    public void setTranslationTable(String value) {
        translationTable = value;
    }

    protected String translateString(String str) {
        // The statement, and with it its result, is closed however the lookup ends.
        try (PreparedStatement select = connection.prepareStatement("SELECT * FROM " + translationTable + " WHERE Native = ?")) {
            select.setString(1, str);
            ResultSet result = select.executeQuery();
            String translation = null;
            if (result.next()) {
                // fieldIndex is zero-based and getString is 1-based. A row whose column is SQL
                // NULL yields "" instead, while no matching row at all yields null.
                translation = result.getString(fieldIndex + 1);
                if (translation == null)
                    translation = "";
            }
            result.close();
            return translation;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    protected String translateString(String str, String form, String component) {
        // Without context columns the lookup is by the native string only.
        if (!formContext && !componentContext)
            return translateString(str);

        try {
            String query = "SELECT * FROM " + translationTable + " WHERE Native = ?";

            // An empty form or component does not filter, so the lookup falls back to matching on
            // fewer columns.
            boolean useForm = formContext && form.length() > 0;
            boolean useComponent = componentContext && component.length() > 0;
            if (useForm)
                query = query + " AND Form = ?";
            if (useComponent)
                query = query + " AND Component = ?";
            try (PreparedStatement select = connection.prepareStatement(query)) {
                int parameter = 1;
                select.setString(parameter++, str);
                if (useForm)
                    select.setString(parameter++, form);
                if (useComponent)
                    select.setString(parameter++, component);
                ResultSet result = select.executeQuery();
                String translation = null;
                if (result.next()) {
                    translation = result.getString(fieldIndex + 1);
                    if (translation == null)
                        translation = "";
                }
                result.close();
                return translation;
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
