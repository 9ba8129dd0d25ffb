/*
 * Holds the three text views of one session row and fills them with the session's start time, end
 * time and duration.
 */
package com.ixlevio.reports.input;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.core.format.DateFormats;
import com.ixlevio.utils.TimeConstants;

import java.util.Date;

public class InputChildViewHolder {
    private Context context;
    @BindView(R.id.start_time)
    TextView startTIme;

    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.duration)
    TextView duration;


    public InputChildViewHolder(Context context, View root) {
        this.context = context;
        ButterKnife.bind(this, root);
    }

    public void bind(InputSession inputRequestResponseData) {
        startTIme.setText(DateFormats.INSTANCE.timeFormat().format(inputRequestResponseData.getStartTime()));
        endTime.setText(DateFormats.INSTANCE.timeFormat().format(new Date(inputRequestResponseData.getEndTime())));
        // Duration is end minus start in milliseconds; both getters return boxed Long, so each
        // must be non-null to unbox.
        duration.setText(TimeConstants.formatDuration(inputRequestResponseData.getEndTime() -
                inputRequestResponseData.getStartTime(), context));
    }
}
