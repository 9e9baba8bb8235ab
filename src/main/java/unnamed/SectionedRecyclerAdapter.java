/*
 * Wraps another RecyclerView adapter and inserts header rows between its items. setSections
 * records, for each section, the wrapped position where it starts and the outer position its
 * header takes. A sparse array keyed by outer position lets isSectionHeader test a position
 * directly and lets toWrappedPosition subtract the headers before it. View type 0 is kept for
 * headers, and the wrapped adapter's types are shifted up by one, then shifted back when its
 * holders are created. An observer on the wrapped adapter turns headers off when that adapter is
 * empty and forwards range changes at their shifted positions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class Section {
        /**
         * firstPosition is a wrapped-adapter position; sectionPosition, set by setSections, is the
         * header's position in this adapter.
         */
        int firstPosition;
        int sectionPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title){
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView headerText;

        public SectionHeaderViewHolder(View itemView, int mTextResourceId) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(mTextResourceId);
        }
    }

    private final Activity activity;
    private LayoutInflater inflater;
    private int headerLayoutRes;
    private int headerTextRes;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Keys are header positions in this adapter, so a lookup by position is direct.
     */
    private SparseArray<Section> sections = new SparseArray<Section>();
    /**
     * When false, getItemCount reports zero, which hides the headers as well as the items.
     */
    private boolean headersEnabled = true;

    public SectionedRecyclerAdapter(Activity activity, int headerLayoutRes, int headerTextRes, RecyclerView.Adapter wrappedAdapter) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayoutRes = headerLayoutRes;
        this.headerTextRes = headerTextRes;
        this.wrappedAdapter = wrappedAdapter;
        this.activity = activity;

        // Without this observer, data changes in the wrapped adapter would not reach this adapter.
        this.wrappedAdapter.registerAdapterDataObserver(new SectionDataObserver());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 means a header. Any other type came from getItemViewType adding one, so i-1
        // restores the wrapped type.
        return (i == 0) ? new SectionHeaderViewHolder(LayoutInflater.from(activity).inflate(headerLayoutRes, viewGroup, false), headerTextRes) : wrappedAdapter.onCreateViewHolder(viewGroup, i-1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (isSectionHeader(i)) {
            SectionHeaderViewHolder vh = ((SectionHeaderViewHolder) viewHolder);
            vh.headerText.setText(this.sections.get(i).title);
        } else {
            wrappedAdapter.onBindViewHolder(viewHolder, toWrappedPosition(i));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isSectionHeader(position))
            return 0;
        // For example, wrapped types 0 and 1 become 1 and 2 here and never clash with the header
        // type 0.
        return wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    public void setSections(Section[] newSections) {
        this.sections.clear();
        // Sorting by firstPosition means each header's offset counts only the headers before it.
        // The passed array is sorted in place and its sectionPosition fields are overwritten.
        // Sections starting at wrapped 0 and 3 get headers at 0 and 4, because the first header
        // pushes the second one down.
        Arrays.sort(newSections, new SectionComparator());
        int offset = 0;
        for (Section newSection : newSections) {
            newSection.sectionPosition = newSection.firstPosition + offset;
            this.sections.append(newSection.sectionPosition, newSection);
            offset++;
        }
        notifyDataSetChanged();
    }

    public int toWrappedPosition(int position) {
        if (isSectionHeader(position)) {
            // A header has no wrapped position, so it maps to -1.
            return -1;
        }

        int offset = 0;
        // SparseArray keeps its keys ascending, so the loop can stop at the first header past
        // position. With headers at 0 and 4, position 5 passes both and maps to 3, and position 3
        // passes one and maps to 2.
        for (int i=0; i < this.sections.size(); i++) {
            if (this.sections.valueAt(i).sectionPosition <= position) {
                offset--;
            } else {
                break;
            }
        }
        return position + offset;
    }

    public boolean isSectionHeader(int position) {
        return this.sections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        if (isSectionHeader(position)) {
            // Header ids count down from Integer.MAX_VALUE by header index; with headers at 0 and
            // 4 their ids are MAX_VALUE and MAX_VALUE-1.
            return Integer.MAX_VALUE - sections.indexOfKey(position);
        }

        return wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    @Override
    public int getItemCount() {
        return (headersEnabled ? wrappedAdapter.getItemCount() + this.sections.size() : 0);
    }

    class SectionDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // An empty wrapped adapter hides all headers until it has items again.
            headersEnabled = wrappedAdapter.getItemCount() > 0;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            headersEnabled = wrappedAdapter.getItemCount() > 0;
            // Each wrapped position moves down by the headers placed at or before it.
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                // With sections starting at wrapped 0 and 3, a change to wrapped item 3 passes
                // both sections and is notified at position 5.
                int position = i;
                for (int j = 0; j < sections.size() && sections.valueAt(j).firstPosition <= i; j++) {
                    position++;
                }
                notifyItemChanged(position);
            }
        }
    }

    class SectionComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return compareSections((Section)o1, (Section) o2);
        }

        public int compareSections(Section s1, Section s2){
            // Sorts ascending by firstPosition; equal starts compare as 0.
            return (s1.firstPosition == s2.firstPosition ? 0 : (s1.firstPosition < s2.firstPosition ? -1 : 1));
        }
    }
}
