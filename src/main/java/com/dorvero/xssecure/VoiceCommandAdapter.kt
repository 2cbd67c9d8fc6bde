/*
 * Binds a list of voice command models into item_hint rows of a RecyclerView. The first row is
 * formatted differently: it shows the first command with a label, plus an example line built from
 * the hint. Every later row shows only the capitalized hint and clears the second text.
 */
package com.dorvero.xssecure

import MYView.TView
import PojoResponse.VoiceCommandModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

 class VoiceCommandAdapter(private val data: List<VoiceCommandModel>) :
    RecyclerView.Adapter<VoiceCommandAdapter.Holder>() {
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hint, parent, false);

        return Holder(view);
    }

    override fun getItemCount() = data.size;

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(data[position]);
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position);
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener {

            }
        }

        fun bind(data: VoiceCommandModel) {
            // For the row at position 0, data.command[0] must exist or indexing fails.
            if (adapterPosition == 0) {
                itemView.findViewById<TView>(R.id.hint1).text =
                    data.command[0].capitalize().plus(" is 'vehicle number'")

                itemView.findViewById<TView>(R.id.hint2).text =
                    "Example:  ".plus(data.hint.capitalize()).plus("\n")
            } else {
                itemView.findViewById<TView>(R.id.hint1).text =
                    data.hint.capitalize();

                // The text is cleared because holders are recycled, so a holder reused from the
                // first row would otherwise keep its example text.
                itemView.findViewById<TView>(R.id.hint2).text ="";
            }
        }
    }
}
