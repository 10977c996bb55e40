/*
 * Keeps the Database it was made with; Database.sessionDao builds a new one on every call.
 */
package b;

import dralalio.launcher.savesystem.Database;

// Access to the save database's play sessions, queried through DatabaseRunner.
public final class SessionDao {
    public final Database database;

    public SessionDao(Database database) {
        this.database = database;
    }
}
