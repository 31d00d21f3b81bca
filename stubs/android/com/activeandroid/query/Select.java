// Stand-in for ActiveAndroid's Select query builder: new Select().from(C) starts a query on C's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
