/*
 * Hosts the media navigation graph and chooses the screen it opens on from an integer extra.
 * Companion helpers build an intent with that extra, a "picker_options" parcelable and
 * screen-specific extras, then start the activity in a new task. onCreate inflates
 * media_navigation, swaps its start destination and passes every intent extra to the graph as
 * arguments. The theme is chosen before super.onCreate, and window colours and shared-element
 * transitions are set before the content view. An END_STREAM action finishes the activity, whether
 * it arrives at creation or later.
 */
package com.zoho.media.picker.ui.activities

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionInflater
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.ActivityMediaBinding
import com.zoho.media.ktx.hideKeyboard
import com.zoho.media.picker.PickerOptions

class MediaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMediaBinding

    /**
     * Defaults to the camera when the intent carries no destination extra.
     */
    private var startDestination = DESTINATION_CAMERA

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent?.action == "com.zoho.media.END_STREAM") {
            finish()
        }

        // The theme must be set before super.onCreate so that inflated views use it. When there is
        // no handler, the light theme is used.
        ZohoMedia.mediaHandler?.let {
            setTheme(if (it.isDarkTheme()) R.style.Theme_ZohoMedia_Dark else R.style.Theme_ZohoMedia)
        } ?: kotlin.run {
            setTheme(R.style.Theme_ZohoMedia)
        }
        super.onCreate(savedInstanceState)
        // Cutout mode exists from API 28 onward. Short-edges mode lets content draw into the notch
        // along the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Enable rendering into the cutout area
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // The transparent window background lets the screens underneath show through, and the
        // system bars are forced to black.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK

        // The shared-element enter transition is a 200 ms linear bounds change. The exit uses the
        // platform move transition, also set to 200 ms.
        val changeTransform = ChangeBounds()
        changeTransform.duration = 200
        changeTransform.interpolator = LinearInterpolator()
        window.sharedElementEnterTransition = changeTransform
        val transitionInflater = TransitionInflater.from(this)
        val transform = transitionInflater.inflateTransition(android.R.transition.move)
        transform.duration = 200
        window.sharedElementExitTransition = transform

        binding = ActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A value outside 1 to 5 matches no branch below, so the graph keeps its own start
        // destination.
        startDestination = intent.getIntExtra(EXTRA_START_DESTINATION, DESTINATION_CAMERA)

        // If the layout has no nav host, setup stops here and no graph is set.
        val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.stories_nav_host_fragment) as NavHostFragment?
                        ?: return
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.media_navigation)
        when (startDestination) {
            DESTINATION_CAMERA -> {
                graph.setStartDestination(R.id.cameraFragment)
            }
            DESTINATION_GALLERY -> {
                graph.setStartDestination(R.id.storiesGalleryFragment)
            }
            DESTINATION_PREVIEW -> {
                graph.setStartDestination(R.id.storiesPreviewFragment)
            }
            DESTINATION_CROP -> {
                graph.setStartDestination(R.id.imageCropFragment)
            }
            DESTINATION_PAINT -> {
                graph.setStartDestination(R.id.imageEditFragment)
            }
        }
        // All intent extras become arguments of the start fragment, including picker_options,
        // files, image_path and is_editor.
        navController.setGraph(graph, intent.extras)

        // The keyboard starts hidden on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the activity leaves the foreground.
        binding.root.hideKeyboard()
    }

    /**
     * Handles the END_STREAM action when it reaches a running instance rather than a new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.action == "com.zoho.media.END_STREAM") {
            finish()
        }
    }

    private fun convertActivityToTranslucent(activity: Activity) {
        runCatching {
            val getActivityOptions = Activity::class.java.getDeclaredMethod("getActivityOptions");
            getActivityOptions.isAccessible = true;

            val options = getActivityOptions.invoke(activity);

            var translucentConversionListenerClass: Class<*>? = null;

            //Search for the hidden class
            for (clazz in Activity::class.java.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClass = clazz;
                }
            }

            val convertToTranslucent = Activity::class.java.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClass, ActivityOptions::class.java);
            convertToTranslucent.isAccessible = true;
            convertToTranslucent.invoke(activity, null, options);
        }
    }

    private fun convertActivityFromTranslucent(activity: Activity) {
        runCatching {
            val convertFromTranslucent = Activity::class.java.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.isAccessible = true;
            convertFromTranslucent.invoke(activity);
        }
    }

    companion object {

        /**
         * Key for the integer that selects the start screen. Values 1 to 5 map to camera, gallery,
         * preview, crop and paint.
         */
        private const val EXTRA_START_DESTINATION = "start_destination"

        private const val DESTINATION_CAMERA = 1

        private const val DESTINATION_GALLERY = 2

        private const val DESTINATION_PREVIEW = 3

        private const val DESTINATION_CROP = 4

        private const val DESTINATION_PAINT = 5

        @JvmStatic
        fun openCamera(context: Context, pickerOptions: PickerOptions) {
            val intent = Intent(context, MediaActivity::class.java)
            intent.putExtra(EXTRA_START_DESTINATION, DESTINATION_CAMERA)
            intent.putExtra("picker_options", pickerOptions)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openGallery(context: Context, pickerOptions: PickerOptions) {
            val intent = Intent(context, MediaActivity::class.java)
            intent.putExtra(EXTRA_START_DESTINATION, DESTINATION_GALLERY)
            intent.putExtra("picker_options", pickerOptions)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPreview(context: Context, fileList: Set<String>, pickerOptions: PickerOptions) {
            val intent = Intent(context, MediaActivity::class.java)
            intent.putExtra(EXTRA_START_DESTINATION, DESTINATION_PREVIEW)
            intent.putExtra("files", ArrayList(fileList))
            intent.putExtra("picker_options", pickerOptions)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openImageCrop(context: Context, pickerOptions: PickerOptions, filePath: String) {
            val bundle = Bundle()
            bundle.putString("image_path", filePath)
            bundle.putParcelable("picker_options", pickerOptions)
            bundle.putBoolean("is_editor", true)
            val intent = Intent(context, MediaActivity::class.java)
            intent.putExtra(EXTRA_START_DESTINATION, DESTINATION_CROP)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openImagePainter(context: Context, pickerOptions: PickerOptions?, produceStream: Boolean, filePath: String) {
            val bundle = Bundle()
            bundle.putString("image_path", filePath)
            pickerOptions?.let {
                bundle.putParcelable("picker_options", pickerOptions)
            }
            bundle.putBoolean("is_editor", true)
            bundle.putBoolean("produce_stream", produceStream)
            val intent = Intent(context, MediaActivity::class.java)
            intent.putExtra(EXTRA_START_DESTINATION, DESTINATION_PAINT)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
