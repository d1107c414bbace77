/*
 * Handles the result of a one-off location request for the holder's activity. A successful
 * non-null fix is stored as the activity's lastLocation and sent as a location message. Then,
 * after success or failure alike, the map shows the stored location if there is one; otherwise
 * continuous location updates start.
 */
package com.lannelio.woochat.chat.activitys;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LocationTaskListener implements OnCompleteListener<Location> {
    public final WomanLocationActivity.LocationActivityHolder activity;
    public LocationTaskListener(WomanLocationActivity.LocationActivityHolder holder) {
        this.activity = holder;
    }

    @Override
    public final void onComplete(Task<Location> task) {
        if(task.isSuccessful()){
            if(task.getResult() != null){
                this.activity.activity.lastLocation = task.getResult();
                WomanLocationActivity.sendLocationMessage(this.activity.activity);
            }
            // Also reached when the task succeeds with a null result, which falls back the same
            // way a failure does.
            if(this.activity.activity.lastLocation == null){
                WomanLocationActivity.startLocationUpdates(this.activity.activity);
            }else{
                this.activity.activity.showLocationOnMap();
            }
        }else{
            // A failed request can still show the map if an earlier fix was stored in
            // lastLocation.
            if( this.activity.activity.lastLocation == null){
                WomanLocationActivity.startLocationUpdates(this.activity.activity);
            }else{
                this.activity.activity.showLocationOnMap();
            }
        }
    }
}
