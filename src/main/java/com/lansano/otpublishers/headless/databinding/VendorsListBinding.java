/*
 * Holds direct references to the views of an inflated vendor-list screen so callers can reach them
 * without repeated lookups. The static bind method looks up a fixed sequence of resource IDs under
 * a given root and stops at the first one it cannot find. When every lookup succeeds, it hands all
 * found views to the constructor, which keeps some of them as public final fields. The root must
 * be a RelativeLayout; bind stores it both as the value getRoot returns and as mainLayout.
 * Instances never change after construction and hold nothing beyond these references.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansano.otpublishers.headless.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot; every field is final
 * and set once in the constructor.
 */
public final class VendorsListBinding implements ViewBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final AppCompatButton acceptAllButton;

    @NonNull
    public final Button filterButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatButton rejectAllButton;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RelativeLayout mainLayout;

    /**
     * Returned by getRoot; when the instance comes from bind, this is the same RelativeLayout
     * object as mainLayout, so changes made through one show on the other.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final SwitchCompat switchToggle;

    @NonNull
    public final RecyclerView vendorsList;

    /**
     * Parameters follow the order in which bind looks the views up, with the root first and
     * mainLayout placed just before the two divider views.
     */
    public VendorsListBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
                              @NonNull SwitchCompat switchToggle, @NonNull SwitchCompat alwaysActiveToggle,
                              @NonNull SwitchCompat gpcToggle, @NonNull ImageView backButton,
                              @NonNull AppCompatButton acceptAllButton, @NonNull AppCompatButton rejectAllButton,
                              @NonNull AppCompatButton saveButton, @NonNull TextView tvVendorTitle,
                              @NonNull ImageView logoImage, @NonNull RelativeLayout headerLayout,
                              @NonNull TextView secondaryText, @NonNull RecyclerView vendorsList,
                              @NonNull LinearLayout withSwitch, @NonNull SearchView searchView,
                              @NonNull CardView cardView, @NonNull TextView descriptionText,
                              @NonNull Button filterButton, @NonNull RelativeLayout mainLayout,
                              @NonNull View topDividerView, @NonNull View dividerView) {
        // rootView and the mainLayout parameter are assigned separately, so a direct caller may
        // pass different views for the two, unlike bind, which passes the same root for both.
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.switchToggle = switchToggle;
        this.backButton = backButton;
        this.acceptAllButton = acceptAllButton;
        this.rejectAllButton = rejectAllButton;
        this.saveButton = saveButton;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.vendorsList = vendorsList;
        this.searchView = searchView;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.filterButton = filterButton;
        this.mainLayout = mainLayout;
        this.dividerView = dividerView;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Expects a view already inflated from the matching layout and does no inflation itself. It
     * throws NullPointerException naming the first absent ID, and ClassCastException if a found
     * view or the root is not of the type it is cast to.
     */
    @NonNull
    public static VendorsListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and left alone on failure, so when the nesting falls
        // through it still holds the ID that was not found. For example, if titleText and
        // switchToggle exist but alwaysActiveToggle does not, id stays R.id.alwaysActiveToggle and
        // the message names that resource.
        int id = R.id.titleText;
        // findViewById searches the root and all its descendants, so these views may sit at any
        // depth under rootView.
        TextView titleText = (TextView) rootView.findViewById(id);
        if (titleText != null) {
            id = R.id.switchToggle;
            // Each nested check continues only when the previous view was found, so lookups stop
            // at the first missing ID and later IDs are never searched.
            SwitchCompat switchToggle = (SwitchCompat) rootView.findViewById(id);
            if (switchToggle != null) {
                id = R.id.alwaysActiveToggle;
                SwitchCompat alwaysActiveToggle = (SwitchCompat) rootView.findViewById(id);
                if (alwaysActiveToggle != null) {
                    id = R.id.gpcToggle;
                    SwitchCompat gpcToggle = (SwitchCompat) rootView.findViewById(id);
                    if (gpcToggle != null) {
                        id = R.id.backButton;
                        ImageView backButton = (ImageView) rootView.findViewById(id);
                        if (backButton != null) {
                            id = R.id.acceptAllButton;
                            AppCompatButton acceptAllButton = (AppCompatButton) rootView.findViewById(id);
                            if (acceptAllButton != null) {
                                id = R.id.rejectAllButton;
                                AppCompatButton rejectAllButton = (AppCompatButton) rootView.findViewById(id);
                                if (rejectAllButton != null) {
                                    id = R.id.saveButton;
                                    AppCompatButton saveButton = (AppCompatButton) rootView.findViewById(id);
                                    if (saveButton != null) {
                                        id = R.id.tvVendorTitle;
                                        TextView tvVendorTitle = (TextView) rootView.findViewById(id);
                                        if (tvVendorTitle != null) {
                                            id = R.id.logoImage;
                                            ImageView logoImage = (ImageView) rootView.findViewById(id);
                                            if (logoImage != null) {
                                                id = R.id.headerLayout;
                                                RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(id);
                                                if (headerLayout != null) {
                                                    id = R.id.secondaryText;
                                                    TextView secondaryText = (TextView) rootView.findViewById(id);
                                                    if (secondaryText != null) {
                                                        id = R.id.vendorsList;
                                                        RecyclerView vendorsList = (RecyclerView) rootView.findViewById(id);
                                                        if (vendorsList != null) {
                                                            // withSwitch is cast to LinearLayout, so a layout
                                                            // that declares it as another container type fails
                                                            // with ClassCastException rather than the
                                                            // missing-view message.
                                                            id = R.id.withSwitch;
                                                            LinearLayout withSwitch = (LinearLayout) rootView.findViewById(id);
                                                            if (withSwitch != null) {
                                                                id = R.id.searchView;
                                                                SearchView searchView = (SearchView) rootView.findViewById(id);
                                                                if (searchView != null) {
                                                                    id = R.id.cardView;
                                                                    CardView cardView = (CardView) rootView.findViewById(id);
                                                                    if (cardView != null) {
                                                                        id = R.id.descriptionText;
                                                                        TextView descriptionText = (TextView) rootView.findViewById(id);
                                                                        if (descriptionText != null) {
                                                                            id = R.id.filterButton;
                                                                            // Cast to the plain Button type, unlike the
                                                                            // AppCompatButton actions above; an AppCompatButton
                                                                            // view would also pass this cast because it extends
                                                                            // Button.
                                                                            Button filterButton = (Button) rootView.findViewById(id);
                                                                            if (filterButton != null) {

                                                                                // The root view doubles as the main layout
                                                                                RelativeLayout root = (RelativeLayout) rootView;
                                                                                // The root cast above runs before the two divider
                                                                                // lookups, so a root that is not a RelativeLayout
                                                                                // raises ClassCastException only once every earlier
                                                                                // view has been found.
                                                                                id = R.id.topDividerView;
                                                                                // Dividers are taken as plain Views with no cast, so
                                                                                // a view of any type carrying these IDs satisfies
                                                                                // the lookup.
                                                                                View topDividerView = rootView.findViewById(id);
                                                                                if (topDividerView != null) {

                                                                                    id = R.id.dividerView;
                                                                                    View dividerView = rootView.findViewById(id);
                                                                                    if (dividerView != null) {

                                                                                        // Reached only when all lookups succeeded; this is
                                                                                        // the sole return path, so callers never receive a
                                                                                        // partly bound instance.
                                                                                        return new VendorsListBinding(root, titleText, switchToggle,
                                                                                                alwaysActiveToggle, gpcToggle, backButton, acceptAllButton,
                                                                                                rejectAllButton, saveButton, tvVendorTitle, logoImage,
                                                                                                headerLayout, secondaryText, vendorsList, withSwitch,
                                                                                                searchView, cardView, descriptionText, filterButton,
                                                                                                root, topDividerView, dividerView);
                                                                                    }
                                                                                }

                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric ID into
        // its package:type/entry name for the message. It throws Resources.NotFoundException for
        // unknown IDs, but id here always holds one of the R.id constants assigned above.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown directly, so the caller gets no binding object at all when a
        // view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
