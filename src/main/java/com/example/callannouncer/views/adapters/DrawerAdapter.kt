/*
 * Binds a list of MenuItem entries to drawer_item rows, showing each entry's icon and title.
 * Tapping a row passes that entry's id to the DrawerListner given at construction, so the menu
 * actions are handled outside the adapter. The text color is picked on every bind from the
 * dark-mode flag in SharePrefData, so rebound rows follow the current mode.
 */
package com.example.callannouncer.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.callannouncer.R
import com.example.callannouncer.interfaces.DrawerListner
import com.example.callannouncer.models.MenuItem
import com.example.callannouncer.utils.SharePrefData

class DrawerAdapter : RecyclerView.Adapter<DrawerAdapter.MyHeaderHolder> {

    var recorList: ArrayList<MenuItem>
    var list: ArrayList<MenuItem>? = null
        var context: Context

        var drawerListner:DrawerListner

        constructor(
            recorList: ArrayList<MenuItem>,
            context: Context,
            drawerListner:DrawerListner
        ) : super() {
            this.recorList = recorList
            this.drawerListner = drawerListner
            // list and recorList refer to the same ArrayList passed in, and list is the one that
            // getItemCount and onBindViewHolder read.
            this.list = recorList
            this.context = context

        }

        override fun getItemCount():Int {
            // The constructor always sets list, so the !! only throws if list is later set to
            // null.
            return list!!.size
        }

        public override fun onBindViewHolder(holder: DrawerAdapter.MyHeaderHolder, position: Int) {
            // If list were null, menuItem stays null, the row shows no icon or title, and a tap
            // would throw at menuItem!!.
            var menuItem: MenuItem? = null
            if (list != null) {
                menuItem = list!!.get(position)
            }
            holder.headingImg.setImageDrawable(menuItem?.getMenuIcon())
            holder.headingTv.setText(menuItem?.getMenuTitle())

            holder.itemView.setOnClickListener {
                // The lambda captures this bind's menuItem, so a recycled row reports the entry it
                // currently shows.
                drawerListner.handleMenuAction(menuItem!!.getItemId())
            }

            // Both branches set a color because holders are recycled, and a row would otherwise
            // keep the color from its previous bind.
            if (SharePrefData.getInstance().getIS_DARK_MODE()) {
                holder.headingTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.headingTv.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }

        
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerAdapter.MyHeaderHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.drawer_item, parent, false)
            return MyHeaderHolder(view)
        }

        /**
         * Looks up both views once per holder, so onBindViewHolder does not repeat findViewById.
         */
        class MyHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            public val headingTv: TextView
            public val headingImg: ImageView

            init {
                headingTv = itemView.findViewById<TextView>(R.id.itemName)
                headingImg = itemView.findViewById<ImageView>(R.id.itemImg)
            }
        }
    }
