/*
 * Shows WordDefinition items as rows of the item_word_definition layout inside a RecyclerView.
 * ListAdapter compares each submitted list against the previous one through DiffCallback.
 * onCreateViewHolder inflates a row, and onBindViewHolder copies the item's type and detail into
 * the row's two TextViews.
 */
package com.talratec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class WordDefinitionAdapter : ListAdapter<WordDefinition, WordDefinitionAdapter.ViewHolder>(DiffCallback()) {
    /**
     * Finds both TextViews once per row, so binding does no view lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val type: TextView = itemView.findViewById(R.id.type)
        val detail: TextView = itemView.findViewById(R.id.detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the layout params resolve, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_word_definition, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.type.text = item.type
        holder.detail.text = item.detail
    }

    class DiffCallback : DiffUtil.ItemCallback<WordDefinition>() {
        override fun areItemsTheSame(
            oldItem: WordDefinition,
            newItem: WordDefinition,
        ): Boolean {
            // Two items match only when they are equal under WordDefinition's equals.
            if (oldItem != newItem) {
                return false
            }

            return true
        }

        override fun areContentsTheSame(oldItem: WordDefinition, newItem: WordDefinition): Boolean {
            // Matched items are always reported unchanged, so DiffUtil never issues change updates
            // for rows it keeps.
            return true
        }
    }
}
