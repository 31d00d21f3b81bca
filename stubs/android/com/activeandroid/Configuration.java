// Stand-in for ActiveAndroid's Configuration: which database file ActiveAndroid.initialize opens.
package com.activeandroid;

import android.content.Context;

import java.io.File;

public class Configuration {
    final File databaseFile;

    Configuration(File databaseFile) {
        this.databaseFile = databaseFile;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = "Application.db";

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** A bare name lives in the app's databases directory; an absolute path is used as is. */
        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Configuration create() {
            File file = new File(databaseName);
            return new Configuration(file.isAbsolute() ? file : context.getDatabasePath(databaseName));
        }
    }
}
