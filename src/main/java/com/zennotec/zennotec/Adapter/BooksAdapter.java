/*
 * Shows either book cards or article rows from one list of BooksModel items, chosen by a single
 * adapter-wide flag rather than per item. getItemViewType gives every position the same type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks its branch from the
 * holder's class. Book cards show author, name, message, ratings and a cover loaded with Glide,
 * with two buttons that open store links. Article rows show the name and a read link. Every link
 * goes through openBrowser.
 */
package com.zennotec.zennotec.Adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennotec.zennotec.Model.BooksModel;
import com.zennotec.zennotec.R;

import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The only two types the adapter returns; any type other than VIEW_TYPE_ARTICLE gets the book
     * layout.
     */
    private static final int VIEW_TYPE_BOOKS = 0;
    private static final int VIEW_TYPE_ARTICLE = 1;
    private List<BooksModel> booksModelList;
    private Context context;
    /**
     * Starts false, so the adapter shows books until setArticle(true) is called.
     */
    private boolean article;


    public BooksAdapter(Context context, List<BooksModel> booksModelList) {
        this.booksModelList = booksModelList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {


        // Every position returns the same type, so the flag applies to the whole list at once.
        return article ? VIEW_TYPE_ARTICLE : VIEW_TYPE_BOOKS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;



        if (viewType == VIEW_TYPE_ARTICLE){
            View view = LayoutInflater.from(context).inflate(R.layout.article_adapter_layout,parent,false);
            viewHolder = new articleHolder(view);
        }

        else {
            View view = LayoutInflater.from(context).inflate(R.layout.books_adapter_layout, parent, false);
            viewHolder = new viewHolder(view);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int position) {

        // Branching on the holder's class rather than on the flag keeps each bind matched to the
        // layout that holder was actually inflated with.
        if (viewHolder1 instanceof viewHolder){


            final viewHolder holder = (viewHolder) viewHolder1;

            final BooksModel booksModel = booksModelList.get(position);

            holder.books_author.setText(booksModel.getAuthor());
            holder.books_heading.setText(booksModel.getBooksName());
            holder.books_message.setText(booksModel.getMessage());
            holder.books_ratings.setText(booksModel.getRatings());

            holder.ratings.setText(booksModel.getTotal_ratings());


            // Glide binds the load to the adapter's context and replaces any earlier request on
            // the same ImageView, so a recycled card does not keep loading its old cover.
            Glide.with(context).load(booksModel.getImage_url()).into(holder.books_image);

            // Each store button opens its own link from the model through openBrowser.
            holder.dot_com.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openBrowser(booksModel.getDot_om());
                }
            });

            holder.dot_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openBrowser(booksModel.getDot_in());


                }
            });

        }

        else{


            // This branch only sees articleHolder, the one other holder class onCreateViewHolder
            // creates, so the cast below cannot fail.
            final BooksModel booksModel = booksModelList.get(position);

            final articleHolder holder = (articleHolder) viewHolder1;
            holder.article_text.setText(booksModel.getBooksName());

            // for articles the image url field holds the article link
            holder.read_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openBrowser(booksModel.getImage_url());

                }

               });
            }


        }

    // Opens the url in Chrome, falling back to any app that can view it
    private void openBrowser(String url){

        try {
            // First attempt: an ACTION_MAIN launcher intent aimed at the one browser component
            // named in the string, with the url as data. If that activity is not installed,
            // startActivity throws ActivityNotFoundException and the catch takes over.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setData(Uri.parse(url));
            context.startActivity(launchIntent);

        } catch (ActivityNotFoundException ex) {
            // Lets the system pick any app that handles ACTION_VIEW for the url. This call sits
            // outside the try, so an ActivityNotFoundException raised here propagates to the click
            // handler.
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(launchIntent);

        }
    }

    @Override
    public int getItemCount() {
        return booksModelList.size();
    }

    /**
     * getItemViewType reads this flag on every layout pass. Set it before the list is first laid
     * out, or follow it with notifyDataSetChanged so visible rows are recreated with the other
     * layout.
     */
    public void setArticle(boolean article){

        this.article = article;
    }

    /**
     * Holder for the book layout; the two Button fields are the store-link buttons wired in
     * onBindViewHolder.
     */
    class viewHolder extends RecyclerView.ViewHolder {

           private TextView books_heading;
           private TextView books_author;
           private ImageView books_image;
           private TextView books_message;
           private TextView books_ratings;
           private Button dot_com;
           private TextView ratings;
           private Button dot_in;


        public viewHolder(View itemView) {
            super(itemView);


            books_heading = itemView.findViewById(R.id.books_heading);
            books_author = itemView.findViewById(R.id.books_author);
            books_image = itemView.findViewById(R.id.books_image);
            books_message = itemView.findViewById(R.id.books_message);
            books_ratings = itemView.findViewById(R.id.books_ratings);
            dot_com = itemView.findViewById(R.id.dot_com);
            ratings = itemView.findViewById(R.id.ratings);
            dot_in = itemView.findViewById(R.id.dot_in);

       }
    }

    /**
     * Holder for the article layout; read_article is the view whose click opens the article link.
     */
    class articleHolder extends RecyclerView.ViewHolder{

        private TextView read_article;
        private TextView article_text;

        public articleHolder(View itemView) {
            super(itemView);

            read_article = itemView.findViewById(R.id.read_article);
            article_text = itemView.findViewById(R.id.article_text);


        }
    }

}
