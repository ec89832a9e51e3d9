/*
 * Lazily builds and caches two read-only collections. One is a map of default states keyed by task
 * constants, and the other is a set of ConditionalTask objects, one for each public static final
 * field of ConditionalTaskList whose declared type is one of six task classes. Each getter uses
 * double-checked locking on its own AtomicReference, and a null build result is cached as a
 * sentinel so that it is returned as null without being rebuilt. Building the set calls the map
 * getter to warn about deprecated tasks, so the first set access may also build the map.
 */
package com.amazon.kor.demo.provider.dao;

import android.util.Log;

import com.amazon.device.settings.conditionaltext.ConditionalTaskList;
import com.amazon.device.settings.conditionaltext.EnabledDisabledTask;
import com.amazon.device.settings.conditionaltext.MonoStereoTask;
import com.amazon.device.settings.conditionaltext.PinNoPinTask;
import com.amazon.device.settings.conditionaltext.RegisteredNotRegisteredTask;
import com.amazon.device.settings.conditionaltext.ShowHideTask;
import com.amazon.device.settings.conditionaltext.TwelveHourTwentyFourHourTask;
import com.amazon.kor.demo.model.ConditionalTask;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class ConditionalTaskDao {
    public static final String TAG = ConditionalTaskDao.class.getSimpleName();

    /**
     * A field qualifies only when all three bits are present; extra bits such as transient do not
     * disqualify it.
     */
    private static final int PUBLIC_STATIC_FINAL_MODIFIER = Modifier.PUBLIC
            | Modifier.STATIC | Modifier.FINAL;
    /**
     * Matched with contains on the field's declared type, so only an exact class match counts. A
     * field declared as a subtype or supertype of these classes is not picked up.
     */
    private static final Set<Class<?>> CONDITIONAL_TASK_TYPE = ImmutableSet.of(
            EnabledDisabledTask.class, MonoStereoTask.class, PinNoPinTask.class,
            RegisteredNotRegisteredTask.class, ShowHideTask.class, TwelveHourTwentyFourHourTask.class);

    /**
     * Holds null until the first build. After that it holds either the built map or this reference
     * itself, which marks that the build returned null.
     */
    private final AtomicReference<Object> conditionalTaskStateMap = new AtomicReference<Object>();
    private final AtomicReference<Object> conditionalTaskSet = new AtomicReference<Object>();

    /**
     * @return a Map of task to a state
     */
    public Map<Object, Object> getConditionalTaskStateMap() {
        // Fast path: an already cached value is read without taking the lock.
        Object value = this.conditionalTaskStateMap.get();
        if (value == null) {
            synchronized (this.conditionalTaskStateMap) {
                // Read again under the lock so that two threads passing the first check together
                // build the map only once.
                value = this.conditionalTaskStateMap.get();
                if (value == null) {
                    Map<Object, Object> actualValue = buildConditionalTaskStateMap();
                    // Storing the reference itself instead of null records that a build happened,
                    // so later calls skip building even when the result was null.
                    value = (actualValue == null) ? this.conditionalTaskStateMap : actualValue;
                    this.conditionalTaskStateMap.set(value);
                }
            }
        }
        // Turns the sentinel back into null for the caller; any other value is the cached map.
        return (Map<Object, Object>) ((value == this.conditionalTaskStateMap) ? null : value);
    }

    /**
     * @return a Set of all the available conditional tasks
     */
    public Set<ConditionalTask> getConditionalTaskSet() {
        // Uses the same double-checked pattern and sentinel as the map getter, but with its own
        // lock.
        Object value = this.conditionalTaskSet.get();
        if (value == null) {
            synchronized (this.conditionalTaskSet) {
                value = this.conditionalTaskSet.get();
                if (value == null) {
                    Set<ConditionalTask> actualValue = buildConditionalTaskSet();
                    value = (actualValue == null) ? this.conditionalTaskSet : actualValue;
                    this.conditionalTaskSet.set(value);
                }
            }
        }
        return (Set<ConditionalTask>) ((value == this.conditionalTaskSet) ? null : value);
    }

    /**
     * Method to create the set of conditional tasks available for the device.
     * 
     * @return the set of conditional tasks.
     */
    private Set<ConditionalTask> buildConditionalTaskSet() {

        ImmutableSet.Builder<ConditionalTask> builder = new ImmutableSet.Builder<>();

        for (Field iter : createConditionalTaskFieldsSet()) {

            ConditionalTask task = null;

            try {
                // field.get(null) reads the static value. If this throws, the field is logged and
                // skipped, so the set simply lacks that task.
                task = new ConditionalTask(iter);
            } catch (Exception e) {
                Log.e(TAG, String.format("Exception while creating conditional task instance."), e);
                continue;
            }

            // Deprecated tasks are still added to the set. The warning is logged only when the
            // task also has a default state, and this call may build the map while the set's lock
            // is held; the two locks are separate objects.
            if (task.isDeprecated() && this.getConditionalTaskStateMap().containsKey(task.getInstance())) {
                Log.w(TAG, String.format("Conditional Setting is deprecated. Task='%s'.",
                        task.getName()));
            }

            // ConditionalTask declares no equals, so each field yields its own element even when
            // two fields hold the same instance.
            builder.add(task);
        }

        return builder.build();
    }

    /**
     * Method to create the set of fields which are conditional tasks.
     * 
     * @return the set of conditional task fields.
     */
    private Set<Field> createConditionalTaskFieldsSet() {
        ImmutableSet.Builder<Field> builder = new ImmutableSet.Builder<>();
        // getDeclaredFields covers only fields declared in ConditionalTaskList, not inherited
        // ones. Private fields are returned too, but the modifier check rejects them.
        for (Field iter : ConditionalTaskList.class.getDeclaredFields()) {
            if (isConditionalTaskField(iter)) {
                builder.add(iter);
            }
        }
        return builder.build();
    }

    /**
     * Method to discern whether a field is a conditional task.
     * 
     * @param field field to introspect.
     * @return <code>true</code> if the field is a conditional task.
     */
    private boolean isConditionalTaskField(Field field) {
        Class<?> fieldType = field.getType();
        int fieldModifiers = field.getModifiers();

        // For example, a public static final MonoStereoTask field passes, while a public static
        // field that is not final fails because the FINAL bit is missing from the masked result.
        return (((fieldModifiers & PUBLIC_STATIC_FINAL_MODIFIER) == PUBLIC_STATIC_FINAL_MODIFIER) && CONDITIONAL_TASK_TYPE
                .contains(fieldType));
    }

    /**
     * Method to create the conditional task map which defines the default states.
     * 
     * @return the map of task to default state.
     */
    private Map<Object, Object> buildConditionalTaskStateMap() {

        // ImmutableMap.Builder.build throws IllegalArgumentException on a repeated key, so each
        // task constant may be put only once.
        ImmutableMap.Builder<Object, Object> builder = new ImmutableMap.Builder<>();
        builder.put(ConditionalTaskList.TASK_AIRPLANE_MODE, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_ALLOW_DOWNLOAD_BACKGROUND,
                EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_AUTO_BACKUP, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_CLOSED_CAPTIONS, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_DATA_ROAMING, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_DATE_TIME_SET_TIME_FORMAT,
                TwelveHourTwentyFourHourTask.State.TWELVE_HOUR);
        builder.put(ConditionalTaskList.TASK_FIND_MY_DEVICE, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_KEYBOARD_TRACING, EnabledDisabledTask.State.ENABLED);
        builder.put(ConditionalTaskList.TASK_MOBILE_DATA_ACCESS, EnabledDisabledTask.State.ENABLED);
        builder.put(ConditionalTaskList.TASK_NFC, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_NOTIFICATIONS_ON_LOCK_SCREEN,
                EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_PARENTAL_CONTROLS, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_POWER_BUTTON_ENDS_CALLS,
                EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_RECOMMENDATIONS, EnabledDisabledTask.State.ENABLED);
        builder.put(ConditionalTaskList.TASK_REGISTERED_DEVICE,
                RegisteredNotRegisteredTask.State.NOT_REGISTERED);
        builder.put(ConditionalTaskList.TASK_SCREEN_MAGNIFICATION,
                EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_SCREEN_ROTATION, EnabledDisabledTask.State.ENABLED);
        builder.put(ConditionalTaskList.TASK_SIM_CARD_PIN_SET, PinNoPinTask.State.NO_PIN);
        builder.put(ConditionalTaskList.TASK_STEREO_OUTPUT, MonoStereoTask.State.STEREO);
        builder.put(ConditionalTaskList.TASK_TTY_CALL_TRANSCRIPTION,
                EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_UNKNOWN_SOURCE_APP, EnabledDisabledTask.State.DISABLED);
        builder.put(ConditionalTaskList.TASK_VOICE_INPUT, EnabledDisabledTask.State.ENABLED);
        // The returned map keeps the insertion order above.
        return builder.build();
    }
}
