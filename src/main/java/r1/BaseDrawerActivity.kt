package r1

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import m1.ActivityMainBinding

/**
 * The dashboard's base: inflates the binding its subclass chooses and handles back, which closes
 * an open drawer before anything else.
 */
abstract class BaseDrawerActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding

    abstract fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding

    /** Runs on back while the drawer is closed. */
    abstract fun maybeShowRateOrExit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            maybeShowRateOrExit()
        }
    }
}
