/*
 * Decides which onboarding prompts to show and builds them, keeping a bitmask of completed prompts
 * in SharedPreferences. Each bit maps to a Lifecycle through flagEntries. The constructor works
 * out a start-up mask from the pro state, settings and device checks, and dispatches those
 * lifecycles when any of their bits is still clear. Through the shared flags field, setFlag and
 * shouldShowFlag write and read the same mask. Each dispatch hands this object to the Dispatcher
 * as filter and factory, so shouldShow gates a prompt and createPrompt builds its dialog.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class OnboardingManager implements KoinComponent, PromptRefresher, PromptFilter, PromptFactory, PendingPromptsHandler {
    /**
     * Bitmask of prompts already done: a set bit makes shouldShowFlag return false. setFlag is the
     * only method that changes it, and it saves the new mask under the same preference key the
     * constructor reads.
     */
    public long flags;
    /**
     * Lookup table from single-bit values to lifecycles, searched linearly in both directions, so
     * entry order does not matter. Value 2 has no entry, and findLifecycle throws for any value
     * that is not listed here, including multi-bit masks.
     */
    public final List<FlagEntry> flagEntries;
    public final DeviceSupport deviceSupport;
    public final Settings settings;
    public final SharedPreferences preferences;
    public final StateProvider featureState;
    public final Dispatcher dispatcher;
    public final PromptSource promptSource;
    public final Navigator navigator;
    public final Analytics analytics;
    public final EventSink eventSink;

    public OnboardingManager(final DeviceSupport deviceSupport, final Settings settings, final SharedPreferences preferences, final StateProvider featureState, final Dispatcher dispatcher, final PromptSource promptSource, final Navigator navigator, final Analytics analytics, final EventSink eventSink) {
        super();

        this.deviceSupport = deviceSupport;
        this.settings = settings;
        this.preferences = preferences;
        this.featureState = featureState;
        this.dispatcher = dispatcher;
        this.promptSource = promptSource;
        this.navigator = navigator;
        this.analytics = analytics;
        this.eventSink = eventSink;

        // When nothing has been stored, this default mask applies; any bit set in it already
        // counts as done.
        this.flags = preferences.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 501689L);

        // For example, findLifecycle(8) returns HIDE_APPS_ONBOARDING, and
        // shouldShow(HIDE_APPS_ONBOARDING) checks bit value 8.
        this.flagEntries = CollectionsKt.listOf(
            new FlagEntry(1L, Lifecycle.PRO_ONBOARDING_CALENDAR),
            new FlagEntry(4L, Lifecycle.PRO_PROMOTION),
            new FlagEntry(8L, Lifecycle.HIDE_APPS_ONBOARDING),
            new FlagEntry(16L, Lifecycle.NOTIFICATION_ONBOARDING),
            new FlagEntry(32L, Lifecycle.LEFT_ALPHABET_ONBOARDING),
            new FlagEntry(64L, Lifecycle.ONBOARDING_BUNDLE),
            new FlagEntry(128L, Lifecycle.SEARCH_GESTURE_CHANGED),
            new FlagEntry(256L, Lifecycle.FAMILIARIZE_ONBOARDING),
            new FlagEntry(512L, Lifecycle.SETTINGS_ONBOARDING),
            new FlagEntry(1024L, Lifecycle.PRO_ONBOARDING_WEATHER),
            new FlagEntry(2048L, Lifecycle.WELLBEING_ANALYTICS_OPT_IN),
            new FlagEntry(4096L, Lifecycle.XIAOMI_FULL_SCREEN_GESTURES_MIUI_12),
            new FlagEntry(8192L, Lifecycle.PRO_ONBOARDING_ENABLE_MEDIA_SECTION),
            new FlagEntry(16384L, Lifecycle.PRO_ONBOARDING_BUNDLE),
            new FlagEntry(32768L, Lifecycle.PRO_ONBOARDING_ICON_ASSISTANT),
            new FlagEntry(65536L, Lifecycle.PRO_ONBOARDING_LINK_EMAIL),
            new FlagEntry(262144L, Lifecycle.PRO_ONBOARDING_THEMES),
            new FlagEntry(131072L, Lifecycle.INVITE_ACCEPTED)
        );

        // The pro onboarding flags are only included while the pro state is enabled.
        long otherFlags = (((LauncherState) featureState).getState().enabled) ? 520185L : 134136L;

        // The themes tip is never queued on start-up.
        otherFlags &= ~0x40000L;

        // 0x800 is 2048, the WELLBEING_ANALYTICS_OPT_IN entry. It stays in the start-up mask only
        // when the setting equals true; a null or false setting removes it.
        if ((otherFlags & 0x800L) == 0x800L && !Intrinsics.areEqual(settings.get("allow_wellbeing_opt_in_prompt"), true)) {
            otherFlags &= ~0x800L;
        }

        // A missing setting counts as false, so the link-email tip (0x10000, 65536) is queued only
        // when the setting is explicitly true.
        final Boolean showLinkEmailTip = settings.get("show_link_email_tip");
        final boolean showLinkEmailTipValue = (showLinkEmailTip == null) ? false : showLinkEmailTip;

        if (((otherFlags & 0x10000L) == 0x10000L) && !showLinkEmailTipValue) {
            otherFlags &= ~0x10000L;
        }

        // MIUI 12 and newer get the full screen gestures prompt.
        if (DeviceManufacturer.matches("xiaomi") && FeatureFlags.xiaomiNavigation) {
            // The incremental version must contain 'V'. The text between index 1 and the first '.'
            // is parsed as the major number, so "V12.5.1" gives 12 and adds 0x1000 (4096, the MIUI
            // 12 gestures entry), while "V11.0.3" gives 11 and adds nothing. Text that does not
            // parse yields null and is skipped.
            if (StringsKt.contains(Build.VERSION.INCREMENTAL, 'V', false)) {
                final int majorVersionCodeIndex = StringsKt.indexOf(Build.VERSION.INCREMENTAL, '.', 0, false);

                if (majorVersionCodeIndex >= 0) {
                    final Integer majorVersionCode = StringsKt.toIntOrNull(Build.VERSION.INCREMENTAL.substring(1, majorVersionCodeIndex));

                    if (majorVersionCode != null && majorVersionCode >= 12) {
                        otherFlags |= 0x1000L;
                    }
                }
            }
        }

        // Nothing is dispatched when every bit in the start-up mask is already done. If even one
        // bit is clear, every lifecycle in the mask is dispatched, including ones already done, so
        // the filter has to reject those.
        if ((flags & otherFlags) != otherFlags) {
            for (int i = 0; i < Long.SIZE; i++) {
                final long bit = (1L << i);

                // The loop stops at the first bit above the mask. A negative mask (sign bit set)
                // skips the early break and checks all 64 bits.
                if (bit > otherFlags && otherFlags >= 0) {
                    break;
                }

                if ((bit & otherFlags) == bit) {
                    // Every set bit in the mask must have a flagEntries entry; otherwise
                    // findLifecycle throws here, and this call has no catch around it.
                    dispatcher.dispatch(findLifecycle(bit), this);
                }
            }
        }

        // The bindings are registered only after the start-up dispatch, so no callback can reach
        // this object while that first pass is running.
        Bootstrap.bind(featureState, this);
        settings.listeners.plusAssign(this);
    }

    /**
     * Re-dispatches every pro onboarding lifecycle whenever a refresh arrives, whatever the event
     * holds. Bit 0 (value 1) gives PRO_ONBOARDING_CALENDAR, and 0x40000 gives
     * PRO_ONBOARDING_THEMES. Filtering is left to shouldShow, which hides these while the pro
     * state is off.
     */
    @Override
    public final void refreshPrompts(final RefreshEvent event) {
        // The pro onboarding flags.
        final long lifecycles = 0x5e401L;

        for (int i = 0; i < Long.SIZE; i++) {
            final long bit = (1L << i);

            if (bit > lifecycles && lifecycles >= 0) {
                break;
            }

            if ((bit & lifecycles) == bit) {
                final Lifecycle lifecycle = findLifecycle(bit);
                dispatcher.dispatch(lifecycle, this);
            }
        }
    }

    /**
     * Marks a prompt done (enabled true) or pending again (false) and returns whether the mask
     * changed. Changes are saved and the matching lifecycle is dispatched again, so the prompt can
     * be added or removed.
     */
    public final boolean setFlag(final boolean enabled, final long bit) {
        // This reads as ((flags & bit) == bit) == enabled: when the bit is already in the
        // requested state, nothing is written or dispatched.
        if ((flags & bit) == bit == enabled) {
            return false;
        }

        flags = enabled ? flags | bit : flags & ~bit;

        final SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("dralalio.launcher.key.ONBOARDING_FLAGS", flags);
        // apply() updates the in-memory preferences right away and writes to disk in the
        // background; the flags field is already updated before this.
        editor.apply();

        // A value with no lifecycle entry, such as 2 or a multi-bit mask, is still saved. Only its
        // dispatch is skipped, by catching the exception.
        try {
            final Lifecycle lifecycle = findLifecycle(bit);
            dispatcher.dispatch(lifecycle, this);
        }
        catch (final SwitchCaseException e) {
        }

        return true;
    }

    /**
     * Filter used by the Dispatcher. It maps the lifecycle back to its bit and throws for any
     * lifecycle that has no table entry.
     */
    @Override
    public final boolean shouldShow(final Lifecycle value) {
        FlagEntry entry = null;

        for (final FlagEntry candidate : flagEntries) {
            if (candidate.lifecycle == value) {
                entry = candidate;
                break;
            }
        }

        if (entry == null) {
            throw new SwitchCaseException(value);
        }

        return shouldShowFlag(entry.flag);
    }

    /**
     * Accepts a multi-bit mask too: the first check then needs all of its bits set before the
     * prompt counts as done. Later checks only match single values.
     */
    public final boolean shouldShowFlag(final long flag) {
        if ((flags & flag) == flag) {
            return false;
        }

        // The pro onboarding flags.
        if ((flag & 0x5e401L) == flag) {
            // Pro prompts that are not done are shown only while the pro state is enabled. This is
            // the same state the constructor reads when choosing its start-up mask.
            return ((LauncherState) featureState).getState().enabled;
        }

        // 16 is NOTIFICATION_ONBOARDING, shown only when device support is present. Its click
        // action checks the same field again.
        if (flag == 16L) {
            return deviceSupport.present;
        }

        // 2048 is WELLBEING_ANALYTICS_OPT_IN, gated by the same setting the constructor checks, so
        // a prompt dispatched later is still hidden until the setting becomes true.
        if (flag == 2048L) {
            return Intrinsics.areEqual(settings.get("allow_wellbeing_opt_in_prompt"), true);
        }

        return true;
    }

    /**
     * Reverse lookup from bit value to lifecycle, by exact match. It is called from the
     * constructor, refreshPrompts, setFlag and showPendingPrompts.
     */
    public final Lifecycle findLifecycle(final long value) {
        FlagEntry entry = null;

        for (final FlagEntry candidate : flagEntries) {
            if (candidate.flag == value) {
                entry = candidate;
                break;
            }
        }

        if (entry != null) {
            final Lifecycle lifecycle = entry.lifecycle;

            if (lifecycle != null) {
                return lifecycle;
            }
        }

        // The unmatched value is passed as text, so the exception shows which bit had no entry.
        throw new SwitchCaseException(String.valueOf(value));
    }

    /**
     * Koin container lookup required by KoinComponent, delegated to the shared holder.
     */
    @Override
    public final Koin getKoin() {
        return KoinHolder.get();
    }

    /**
     * Builds the dialog for a lifecycle the filter accepted. Every branch passes a message, a null
     * second text, a button label, an icon and a click action to PromptDialogs.create. The scope's
     * host must be a PromptDialogs, or the cast fails.
     */
    @Override
    public final ViewState createPrompt(final Lifecycle value, final CoroutineScopeLike scope) {

        switch (value) {
            case ONBOARDING_BUNDLE: {
                // Most click actions open a named onboarding dialog through the hosting activity's
                // support fragment manager. They do nothing when the dialog has no activity
                // attached.
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("bundle", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.onboarding_bundle, null, R.string.button_show_me_how, R.drawable.ic_ip_act_light_bulb, onClickAction, 212);
            }
            case XIAOMI_FULL_SCREEN_GESTURES_MIUI_12: {
                // Starts the intent from DeviceUtils directly, with no check on the context or
                // intent first.
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final Context context = it.getContext();
                    final Intent intent = DeviceUtils.getXiaomiGestureNavigationIntent();

                    context.startActivity(intent);

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.dialog_xiaomi_gesture_navigation_summary, null, R.string.button_more, R.drawable.ic_ip_act_gesture_swipe_up, onClickAction, 212);
            }
            case SEARCH_GESTURE_CHANGED: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("gesture", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.pref_search_gesture_change_message, null, R.string.button_great, R.drawable.ic_ip_act_gesture_swipe_up, onClickAction, 212);
            }
            case HIDE_APPS_ONBOARDING: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final Context context = it.getContext();

                    context.startActivity(new Intent(context, HiddenAppsActivity.class));

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.hide_apps_optimize_app_list, null, R.string.button_sure, R.drawable.ic_ip_act_clean_up, onClickAction, 212);
            }
            case NOTIFICATION_ONBOARDING: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    // Sends the home notification action only when device support is present,
                    // matching the gate in shouldShowFlag.
                    if (deviceSupport.present) {
                        eventSink.onEvent(new UserAction(R.id.action_home_notification));
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.notification_onboarding_title, null, R.string.button_enable, R.drawable.ic_ip_act_message, onClickAction, 212);
            }
            case LEFT_ALPHABET_ONBOARDING: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    // The action button sets the drawer-scrolling-on-left setting to false.
                    settings.put(Settings.ACTIVITY_DRAWER_SCROLLING_ON_LEFT, false);

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.left_alphabet_onboarding_message, null, R.string.button_okay, R.drawable.ic_ip_act_arrow_back, onClickAction, 212);
            }
            case FAMILIARIZE_ONBOARDING: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("familiarize", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.familiarize_onboarding_message, null, R.string.button_alright, R.drawable.ic_ip_act_trending_up, onClickAction, 212);
            }
            case SETTINGS_ONBOARDING: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("settings", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.settings_onboarding_message, null, R.string.button_great, R.drawable.ic_ip_act_settings, onClickAction, 212);
            }
            case PRO_ONBOARDING_CALENDAR: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        // Pro prompts that record analytics do so only when an activity is
                        // attached, just before opening the dialog.
                        analytics.onHomeProClick("calendar");

                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("calendar", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.pref_calendar_home_events_explanation, null, R.string.button_more, R.drawable.ic_ip_act_event, onClickAction, 212);
            }
            case PRO_ONBOARDING_WEATHER: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        analytics.onHomeProClick("weather");

                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("weather", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.weather_enable_prompt, null, R.string.button_show_me_how, R.drawable.ic_ip_act_sun, onClickAction, 212);
            }
            case WELLBEING_ANALYTICS_OPT_IN: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final Context context = it.getContext();
                    // The opt-in screen opens at the app-activity step, and the navigator performs
                    // the launch.
                    final Intent intent = new Intent(context, OptInActivity.class).putExtra(OptInActivity.INITIAL_STEP, OptInActivity.APP_ACTIVITY_OPT_IN);

                    navigator.remap(context, intent);

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.wellbeing_research_opt_in, null, R.string.button_more, R.drawable.ic_ip_act_volunteer_activism, onClickAction, 212);
            }
            case PRO_ONBOARDING_ENABLE_MEDIA_SECTION: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        analytics.onHomeProClick("media_widget");

                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("media_section", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.music_apps_introduction, null, R.string.button_more, R.drawable.ic_ip_cat_music, onClickAction, 212);
            }
            case PRO_ONBOARDING_BUNDLE: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("pro_bundle", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.pro_bundle, null, R.string.button_show_me_how, R.drawable.ic_ip_act_niagara_pro, onClickAction, 212);
            }
            case PRO_ONBOARDING_ICON_ASSISTANT: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        analytics.onHomeProClick("icon_assistant");

                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("icon_assistant", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.icon_assistant_benefit, null, R.string.button_okay, R.drawable.ic_ip_act_pen_tool, onClickAction, 212);
            }
            case PRO_ONBOARDING_LINK_EMAIL: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        // Clearing the setting to null makes both the constructor and
                        // showPendingPrompts read it as false, so this tip is not queued again.
                        settings.put("show_link_email_tip", null);

                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("pro_mail", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.account_add_email_dialog_title, null, R.string.button_learn_more, R.drawable.ic_ip_act_mail, onClickAction, 212);
            }
            case PRO_ONBOARDING_THEMES: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("pro_themes", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.theme_tip, null, R.string.button_learn_more, R.drawable.ic_ip_act_brush, onClickAction, 212);
            }
            case INVITE_ACCEPTED: {
                final Function1<Dialog, Unit> onClickAction = it -> {
                    final FragmentActivity activity = it.getActivity();

                    if (activity != null) {
                        // Resetting the invite setting to false before opening the invite dialog.
                        settings.put(Settings.INVITE_ACCEPTED, false);

                        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        OnboardingDialogs.showOnboardingDialog("invite", fragmentManager);
                    }

                    return Unit.INSTANCE;
                };

                return PromptDialogs.create((PromptDialogs) scope.host, scope, R.string.invite_gift_dialog_title, null, R.string.redeem_invite_title, R.drawable.ic_ip_act_ic_fluent_gift, onClickAction, 212);
            }
            // Any lifecycle without a case throws, PRO_PROMOTION among them, even though it has a
            // table entry.
            default: {
                throw new SwitchCaseException(value);
            }
        }
    }

    /**
     * Re-queues prompts whose visibility depends on settings that may have changed since start-up.
     */
    @Override
    public final void showPendingPrompts() {
        // The wellbeing opt-in is always dispatched here; shouldShowFlag still hides it unless its
        // setting is true.
        dispatcher.dispatch(findLifecycle(2048L), this);

        final Boolean showLinkEmailTip = settings.get("show_link_email_tip");
        final boolean showLinkEmailTipValue = (showLinkEmailTip == null) ? false : showLinkEmailTip;

        // As in the constructor, a null setting counts as false and stops the link-email dispatch.
        if (!showLinkEmailTipValue) {
            return;
        }

        // 65536 is PRO_ONBOARDING_LINK_EMAIL; the filter also requires the pro state and a clear
        // bit.
        dispatcher.dispatch(findLifecycle(65536L), this);
    }
}
