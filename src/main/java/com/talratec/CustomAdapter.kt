/*
 * Shows a list of Word values as text rows; tapping a row opens the detail screen with the row's
 * text passed in a "word" argument. ListAdapter diffs each submitted list on a background thread
 * using DiffCallback, which matches items by their string form.
 */
package com.talratec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class CustomAdapter: ListAdapter<Word, CustomAdapter.ViewHolder>(DiffCallback()) {
    class DiffCallback : DiffUtil.ItemCallback<Word>() {
        /**
         * Two Word objects with the same text count as the same item, even when they are different
         * instances.
         */
        override fun areItemsTheSame(oldItem: Word, newItem: Word): Boolean = oldItem.toString() == newItem.toString()
        override fun getChangePayload(oldItem: Word, newItem: Word): Any? = super.getChangePayload(oldItem, newItem)
        override fun areContentsTheSame(oldItem: Word, newItem: Word): Boolean = true
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val word: TextView = itemView.findViewById(R.id.word)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_word, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.word.text = getItem(position).toString()

        // The click reads the holder's text when the click happens, so a recycled holder always
        // sends the word it is showing at that moment.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            // The key "word" has to match the key DetailFragment reads from its arguments.
            bundle.putString("word", holder.word.text.toString())

            it.findNavController().navigate(R.id.action_homeFragment_to_detailFragment, bundle)
        }
    }
}
