// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package notification

import android.app.NotificationManager
import android.widget.RemoteViews

interface CompatNotifier {
    val notificationManager: NotificationManager?
}

interface RemoteViewsNotifier : CompatNotifier {
    val contentView: RemoteViews?
    val bigContentView: RemoteViews?
    val notificationBuilder: Any?

    fun getResourceId(name: String): Int
}
