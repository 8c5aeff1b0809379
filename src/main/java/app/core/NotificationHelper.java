/*
 * Looks up the system NotificationManager from the given MainActivity once, at construction, and
 * exposes it through a final field for other code to use.
 */
package app.core;

import android.app.NotificationManager;

import androidx.annotation.NonNull;

import com.example.myapplication.MainActivity;

import java.util.HashSet;

/** Holds the system notification manager of the main activity. */
public final class NotificationHelper {
  static {
    new HashSet<>();
  }

  public final NotificationManager notificationManager;

  public NotificationHelper(@NonNull MainActivity activity) {
    this.notificationManager =
        (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
  }
}
