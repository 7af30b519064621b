/*
 * Keeps one list that holds lesson records and, while a page loads, a blank placeholder at its end
 * that is drawn as the footer. Item rows are created and bound by a Complete_Lesson_Adapter built
 * over that same list, and this adapter handles only the footer, which shows either a progress bar
 * or an error text with a retry. The screen adds pages with addAll, brackets each load with
 * addLoadingFooter and removeLoadingFooter, and calls showRetry when a page fails. A tap on the
 * footer passes the retry back to a context that implements PaginationAdapterCallback.
 */
package com.dornenix.rws.employee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.common.data_models.Employee_Data_Model;
import com.dornenix.rws.pagging.PaginationAdapterCallback;

import java.util.ArrayList;

/**
 * Paged list of completed lessons with a loading/retry footer; the rows are Complete_Lesson_Adapter's
 * (a tap opens the lesson's sub-topics with the add button hidden).
 */
public class LoadCompleteLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; an ITEM type is passed straight to Complete_Lesson_Adapter's onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last element of mArrayList is the footer placeholder rather than a lesson.
     */
    private boolean isLoadingAdded = false;
    /**
     * Chooses the footer's look: error text and retry when true, progress bar when false.
     */
    private boolean retryPageLoad = false;
    private final ArrayList<Employee_Data_Model> mArrayList;
    private final Context context;
    private final Complete_Lesson_Adapter rows;
    private String errorMsg;

    public LoadCompleteLessonAdapter(Context context) {
        this.context = context;
        mArrayList = new ArrayList<>();
        // Built over the same list object, so its positions match this adapter's.
        rows = new Complete_Lesson_Adapter(mArrayList, context, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.layout_progress2, parent, false));
        }
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer's look is set only here on bind, which is why showRetry ends with
        // notifyItemChanged.
        if (getItemViewType(position) == LOADING) {
            LoadingVH loadingVH = (LoadingVH) holder;
            if (retryPageLoad) {
                loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                loadingVH.mProgressBar.setVisibility(View.GONE);
                loadingVH.mErrorTxt.setText(errorMsg != null ? errorMsg : context.getString(R.string.error_msg_unknown));
            } else {
                loadingVH.mErrorLayout.setVisibility(View.GONE);
                loadingVH.mProgressBar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Any position other than the footer holds a lesson, so this cast matches the holder that
        // onCreateViewHolder built for ITEM.
        rows.onBindViewHolder((Complete_Lesson_Adapter.ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Includes the footer placeholder when one is present.
        return mArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three lessons plus a footer give size 4, so position 3 is LOADING and positions
        // 0 to 2 are ITEM.
        return (position == mArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Employee_Data_Model mc) {
        mArrayList.add(mc);
        notifyItemInserted(mArrayList.size() - 1);
    }

    /**
     * Adds one record at a time, so a page of n records fires n single insert notices.
     */
    public void addAll(ArrayList<Employee_Data_Model> mcList) {
        for (Employee_Data_Model mc : mcList) {
            add(mc);
        }
    }

    /**
     * Call only when no footer is present: the footer is an empty Employee_Data_Model placed in
     * the list itself, and only the last element is drawn as the footer.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Employee_Data_Model());
    }

    public void removeLoadingFooter() {
        // With no footer the last element is a lesson, and returning here keeps it from being
        // removed.
        if (!isLoadingAdded) {
            return;
        }
        isLoadingAdded = false;
        // Clears the error state so the next footer starts as a progress bar.
        retryPageLoad = false;
        int position = mArrayList.size() - 1;
        mArrayList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Shows the footer's error text (adding the footer when there is none, e.g. after a failed
     * first page) or its progress again.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        if (errorMsg != null) this.errorMsg = errorMsg;
        if (!isLoadingAdded) {
            if (show) addLoadingFooter();
            return;
        }
        notifyItemChanged(mArrayList.size() - 1);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar mProgressBar;
        private final TextView mErrorTxt;
        private final LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            ImageView mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        /** Hands the retry to the screen when it takes one (Employee_My_Lectures reloads the list). */
        @Override
        public void onClick(View v) {
            // Switches the footer back to progress before the callback, so it shows loading while
            // the retry runs.
            if (context instanceof PaginationAdapterCallback) {
                showRetry(false, null);
                ((PaginationAdapterCallback) context).retryPageLoad();
            }
        }
    }
}
