/*
 * Supplies remote collection views through a HabitWidgetViewsFactory built from the application
 * context and the binding intent.
 */
package com.example.withoutbadhabits;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetAdapterAttributesService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call creates a new factory and passes the intent on unchanged.
        return new HabitWidgetViewsFactory(this.getApplicationContext(), intent);
    }
}
