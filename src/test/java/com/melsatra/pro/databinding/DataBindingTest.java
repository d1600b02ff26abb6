/*
 * Inflates the pro2 property panel through DataBindingUtil, binds a PropertyViewModel2 and checks
 * that the views follow the model after each executePendingBindings. The first pass shows the
 * panel and expects the left brightness button enabled. The second sets a negative brightness and
 * turns brightness off, then expects the text, the slider progress and both arrow buttons to
 * reflect those values.
 */
package com.melsatra.pro.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.pro2.PropertyViewModel2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    /**
     * fragment_property_pro2 is inflated through DataBindingUtil and DataBinderMapperImpl; a change
     * in the view model reaches the views through BindingAdapters on the next binding pass.
     */
    @Test
    public void propertyPanelInflatesThroughTheMapperAndRebindsOnChange() {
        // The theme wrapper gives the inflater AppTheme, so themed attributes in the layout
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With a null parent and attachToRoot false, the root comes back unattached to any view.
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_property_pro2, null, false);
        // Confirms that the mapper returned the generated binding class for this layout rather
        // than a general one.
        assertTrue(inflated instanceof FragmentPropertyPro2Binding);
        FragmentPropertyPro2Binding binding = (FragmentPropertyPro2Binding) inflated;

        PropertyViewModel2 viewModel = new PropertyViewModel2(context);
        viewModel.getShowProperty().set(View.VISIBLE);
        binding.setViewModel(viewModel);
        // Setting the model only queues the work; executePendingBindings applies it at once.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.getRoot().getVisibility());
        assertTrue(binding.ivLeftBrightness.isEnabled());

        // the slider takes the layout's range (-255..255), so a negative brightness is shown as is
        viewModel.setBrightness(-50);
        // Both changes are made before a single binding pass, so one execute has to apply them
        // together.
        viewModel.getBrightnessEnabled().set(false);
        binding.executePendingBindings();
        assertEquals("-50", binding.tvBrightness.getText().toString());
        assertEquals(-50, binding.sbBrightness.getProgress());
        assertFalse(binding.ivLeftBrightness.isEnabled());
        assertFalse(binding.ivRightBrightness.isEnabled());
    }
}
