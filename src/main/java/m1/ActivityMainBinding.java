/*
 * Gives typed fields for the dashboard's views. inflate builds the DrawerLayout root without a
 * parent, and the private constructor looks up each view by id once. It wraps the roots of the
 * included settings and drawer header layouts in nested holders, and Settings in turn wraps the
 * gift layout. Every lookup happens eagerly in the constructors, so a view id missing from the
 * layout leaves a null field. A root of an unexpected type fails immediately with
 * ClassCastException. Callers pass getRoot() to setContentView and then work only through the
 * public fields.
 */
package m1;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.callannouncer.R;

/**
 * Written by hand in the shape of the view binding generated for layout/activity_main.xml, with
 * its included parts (layout_settings, layout_gift, drawer_header) as nested bindings.
 */
public final class ActivityMainBinding {
    /**
     * rootView and drawerLayout refer to the same object, because the layout's root element is the
     * drawer itself.
     */
    private final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final TextView titleText;
    public final ImageView giftImage;
    public final ImageView premium;
    public final SwitchCompat darkModeSwitch;
    public final Settings settings;
    public final DrawerHeader drawerHeader;
    public final RecyclerView drawerList;

    private ActivityMainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        drawerLayout = rootView;
        titleText = rootView.findViewById(R.id.titleText);
        giftImage = rootView.findViewById(R.id.giftImage);
        premium = rootView.findViewById(R.id.premium);
        darkModeSwitch = rootView.findViewById(R.id.darkModeSwitch);
        // For an include, findViewById with the include's id returns the included layout's root.
        // Settings casts that root to LinearLayout, and a null would fail at Settings' first
        // lookup.
        settings = new Settings(rootView.findViewById(R.id.settings));
        // The header's root is a single TextView, so its holder has no children to look up.
        drawerHeader = new DrawerHeader(rootView.findViewById(R.id.drawerHeader));
        drawerList = rootView.findViewById(R.id.drawerList);
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's root view
        // itself, which the cast requires to be a DrawerLayout. No parent is present to turn the
        // root's layout attributes into layout params.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    /** layout/layout_settings.xml */
    public static final class Settings {
        private final LinearLayout rootView;
        public final RelativeLayout card;
        public final TextView settingsRow;
        public final TextView rateCard;
        public final TextView shareCard;
        public final TextView privacyCard;
        public final TextView faqCard;
        public final TextView languageCard;
        public final ImageView aboutIcon;
        public final ImageView feedbackIcon;
        public final ImageView shareIcon;
        public final ImageView privacyIcon;
        public final ImageView faqIcon;
        public final ImageView languageIcon;
        public final ImageView moreIcon;
        public final Gift giftBinding;

        /**
         * Package-private, so only ActivityMainBinding creates these holders, each from a view it
         * has already located.
         */
        Settings(View view) {
            rootView = (LinearLayout) view;
            card = view.findViewById(R.id.card);
            settingsRow = view.findViewById(R.id.settingsRow);
            rateCard = view.findViewById(R.id.rateCard);
            shareCard = view.findViewById(R.id.shareCard);
            privacyCard = view.findViewById(R.id.privacyCard);
            faqCard = view.findViewById(R.id.faqCard);
            languageCard = view.findViewById(R.id.languageCard);
            aboutIcon = view.findViewById(R.id.aboutIcon);
            feedbackIcon = view.findViewById(R.id.feedbackIcon);
            shareIcon = view.findViewById(R.id.shareIcon);
            privacyIcon = view.findViewById(R.id.privacyIcon);
            faqIcon = view.findViewById(R.id.faqIcon);
            languageIcon = view.findViewById(R.id.languageIcon);
            moreIcon = view.findViewById(R.id.moreIcon);
            // The gift layout is included inside the settings layout, so its root is looked up
            // from this holder's view and not from the activity root.
            giftBinding = new Gift(view.findViewById(R.id.giftBinding));
        }

        public LinearLayout getRoot() {
            return rootView;
        }
    }

    /** layout/layout_gift.xml */
    public static final class Gift {
        private final LinearLayout rootView;
        public final Button giftButton;
        public final ImageView giftimg;

        Gift(View view) {
            // Throws ClassCastException if the included gift layout's root is not a LinearLayout.
            rootView = (LinearLayout) view;
            giftButton = view.findViewById(R.id.giftButton);
            giftimg = view.findViewById(R.id.giftimg);
        }

        public LinearLayout getRoot() {
            return rootView;
        }
    }

    /** layout/drawer_header.xml */
    public static final class DrawerHeader {
        private final TextView rootView;
        public final TextView headerLayout;

        /**
         * headerLayout is set to the root itself, because the header layout consists of a single
         * TextView.
         */
        DrawerHeader(View view) {
            rootView = (TextView) view;
            headerLayout = rootView;
        }

        public TextView getRoot() {
            return rootView;
        }
    }
}
