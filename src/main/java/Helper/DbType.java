/*
 * Names the database kinds; DataBase opens Cyclopedias.db for Cyclopedia and Subject.db for any
 * other value.
 */
package Helper;

public enum DbType {
    Cyclopedia, Subject, Farhang
}
