/*
 * Shows a fixed catalogue of books in a vertical scrolling list. onCreate inflates the layout and
 * builds the catalogue through setArrayList, which turns each book's text and links into a model
 * through MyUtils.AttachBooks. It then hands that list to a BooksAdapter attached to the
 * RecyclerView. All book data is string constants in the source, so changing the catalogue means
 * editing setArrayList and rebuilding. The list is rebuilt on every onCreate, and only the adapter
 * holds a reference to it.
 */
package com.zennotec.zennotec.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.BooksAdapter;
import com.zennotec.zennotec.Model.BooksModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BooksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById runs below; otherwise there is no
        // R.id.recyclerView to find and the view calls would fail on null.
        setContentView(R.layout.activity_books);

        // The data is built before any view work and needs nothing from the layout, so this call
        // could move without effect; the list is a new local object each time the activity is
        // created.
        List<BooksModel> list = setArrayList();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Turning off nested scrolling stops the RecyclerView from passing nested scroll events to
        // a scrolling ancestor, so scrolling stays with whichever view handles the touch.
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical, and false means the items are not reversed.
        // Rows run top to bottom in the order they were added.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        // The adapter gets the activity as context and the same list object, not a copy made here;
        // changing the list after this line would need the usual RecyclerView change notifications
        // for rows to update.
        BooksAdapter adapter = new BooksAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the whole catalogue in memory from literals, with no I/O, and returns a fresh mutable
     * ArrayList of eighteen entries; their add order is the top-to-bottom row order on screen.
     */
    private List<BooksModel> setArrayList(){

        List<BooksModel> list = new ArrayList<>();

        // Arguments are positional: title, author, cover image URL, rating text, description,
        // rating count text, then two short links. All eight are Strings, so swapping any two
        // still compiles but puts text in the wrong slot; every entry below keeps this order.
        list.add(MyUtils.AttachBooks("The Power of Habit: Why We Do What We Do, and How to Change.",
                "Charles Duhigg", "https://m.media-amazon.com/images/I/41LG3kKouOL._SL250_.jpg",
                "4.5 stars", "We can always change. In The Power of Habit, award-winning New York Times business reporter Charles Duhigg translates cutting-edge behavioural science into practical self-improvement action, distilling advanced neuroscience into fascinating narratives of transformation The Power of Habit makes an exhilarating case: the key to almost any door in life is instilling the right habit. From exercise to weight loss, childrearing to productivity, market disruption to social revolution, and above all success, the right habits can change everything." ,
                "5837+ ratings", "https://amzn.to/3kaBD0N", "https://amzn.to/3i7i3Rm"));

        // The '+' inside the image file name is a literal part of the URL path; this file passes
        // the string unchanged and does no URL encoding.
        list.add(MyUtils.AttachBooks("Atomic Habits: The life-changing million copy bestseller",
                "James Clear", "https://m.media-amazon.com/images/I/51Fqn4+UodL._SL250_.jpg",
                "4.6 stars", "In this ground-breaking book, Clear reveals how these tiny changes will help you get 1 percent better every day. He uncovers a handful of simple life hacks (the forgotten art of Habit Stacking, the unexpected power of the Two Minute Rule, or the trick to entering the Goldilocks Zone) and delves into cutting-edge psychology and neuroscience to explain why they matter. Along the way, he tells inspiring stories of Olympic gold medalists, leading CEOs and distinguished scientists who have used the science of small habits to stay productive, motivated and happy.",
                "2848+ ratings", "https://amzn.to/33sFuAD", "https://amzn.to/3i9RNWC"));

        // The description is one literal with no \n inside, so the whole paragraph is a single
        // line of text.
        list.add(MyUtils.AttachBooks("Deep Work: Rules for Focused Success in a Distracted World",
                "Cal Newport", "https://m.media-amazon.com/images/I/51kzUUHhMTL._SL250_.jpg",
                "4.7 stars", "Deep work is the ability to focus without distraction on a cognitively demanding task. It's a skill that allows you to quickly master complicated information and produce better results in less time. Deep work will make you better at what you do and provide the sense of true fulfillment that comes from craftsmanship. In short, deep work is like a super power in our increasingly competitive twenty-first century economy. And yet, most people have lost the ability to go deep-spending their days instead in a frantic blur of e-mail and social media, not even realizing there's a better way.",
                "2931+ ratings", "https://amzn.to/2Xvl8Ts", "https://amzn.to/2DxlbXQ"));

        // Rating counts appear in several written forms across entries (with '+', with commas,
        // with a period); this file passes them as plain strings, so no format is checked here.
        list.add(MyUtils.AttachBooks("The Alchemist",
                "Paulo Coelho", "https://m.media-amazon.com/images/I/410llGwMZGL._SL250_.jpg",
                "4.6 stars", "Paulo Coelho's enchanting novel has inspired a devoted following around the world. This story, dazzling in its powerful simplicity and inspiring wisdom, is about an Andalusian shepherd boy named Santiago who travels from his homeland in Spain to the Egyptian desert in search of a treasure buried in the Pyramids. Along the way he meets a Gypsy woman, a man who calls himself",
                "23.625+ ratings", "https://amzn.to/2XvmayO", "https://amzn.to/31fKdTo"));

        // The inner quotation marks are escaped as \" so the description stays one literal;
        // dropping a backslash ends the string early and the file no longer compiles.
        list.add(MyUtils.AttachBooks("The Power of Now: A Guide to Spiritual Enlightenment",
                "Eckhart Tolle", "https://m.media-amazon.com/images/I/41WIbflfG2L._SL250_.jpg",
                "4.6 stars", "In the first chapter, Tolle introduces readers to enlightenment and its natural enemy, the mind. He awakens readers to their role as a creator of pain and shows them how to have a pain-free identity by living fully in the present. The journey is thrilling, and along the way, the author shows how to connect to the indestructible essence of our Being, \"the eternal, ever-present One Life beyond the myriad forms of life that are subject to birth and death.\"",
                "11,445 ratings", "https://amzn.to/2ESHyYk", "https://amzn.to/2ESHyYk"));

        // Every part joined with + is a literal, so Java folds them into one constant string at
        // compile time; each "\n" followed by a lone "\n" leaves an empty line between paragraphs.
        list.add(MyUtils.AttachBooks("Start With Why: How Great Leaders Inspire Everyone To Take Action",
                "Simon Sinek", "https://m.media-amazon.com/images/I/41oKiltofGL._SL250_.jpg",
                "4.5 stars", "Because in business it doesn't matter what you do, it matters why you do it.\n" +
                        "\n" +
                        "Steve Jobs, the Wright brothers and Martin Luther King have one thing in common: they STARTED WITH WHY.\n" +
                        "\n" +
                        "This book is for anyone who wants to inspire others, or to be inspired.\n" +
                        "\n" +
                        "Based on the most-watched TED Talk of all time.",
                "5109+ ratings", "https://amzn.to/2ETpqxt", "https://amzn.to/31ie8KE"));

        // The rating text here ends in "ratings" instead of "stars"; like every field, it is
        // passed exactly as written, with no formatting done in this file.
        list.add(MyUtils.AttachBooks("Simplify: How the Best Businesses in the World Succeed ",
                "Richard Koch", "https://m.media-amazon.com/images/I/511KHBZLErL._SL250_.jpg",
                "4.8 ratings", "The principle Koch and Lockwood have discovered behind extraordinarily successful businesses is simplifying. Some simplify on price - take Ryanair's budget flights, which still take you from A to B but so cheaply that nearly everyone can afford them, multiplying the size of their market - and some simplify on proposition, such as Apple's decision to cut down on the number of their product lines and focus on perfecting only a few devices. With case studies of famous companies in all different industries from finance to fast food, the authors show how anyone can analyse their business' potential to become a simplifier and which route they should take to maximise the impact.",
                "200+ ratings", "https://amzn.to/31kQDk3", "https://amzn.to/33rDd8L"));

        // The curly quotes and the ellipsis are non-ASCII characters, so the build's source
        // encoding must match the file's encoding for them to keep their form.
        list.add(MyUtils.AttachBooks("Good To Great: Why Some Companies Make the Leap...And Others Don't",
                "Jim Collins", "https://m.media-amazon.com/images/I/41OsGfas+FL._SL250_.jpg",
                "4.6 stars", "‘Good To Great: Why Some Companies Make The Leap… And Others Don’t’ is a book that focuses on the concepts which when followed can make a mere good company, a great one! The theories given help the companies to be successful in their business. The author and his expert team set out to find solutions for the handicaps that the small and mediocre companies have to face. The problems can range from the initial teething problems to the mid-life-business feeling of just being good and not great! Their main focus is to help out those businesses which do not have any Godfather in the corporate industry.",
                "2135+ ratings", "https://amzn.to/31nhD2q", "https://amzn.to/2PwBMgR"));

        // Each literal ending in \n adds one line; a new paragraph needs its own trailing \n plus
        // a "\n" spacer, or it runs into the next text.
        list.add(MyUtils.AttachBooks("The Lean Startup: How Constant Innovation Creates Radically Successful Businesses",
                "Eric Ries", "https://m.media-amazon.com/images/I/51Zymoq7UnL._SL250_.jpg",
                "4.4 stars", "THE INTERNATIONAL BESTSELLING SENSATION\n" +
                        "\n" +
                        "Most new businesses fail. But most of those failures are preventable.\n" +
                        "\n" +
                        "The Lean Startup is a new approach to business that's being adopted around the world. It is changing the way companies are built and new products are launched.\n" +
                        "\n" +
                        "The Lean Startup is about learning what your customers really want. It's about testing your vision continuously, adapting and adjusting before it's too late. Now is the time to think Lean.",
                "2689+ ratings", "https://amzn.to/2XuzeEs", "https://amzn.to/2DcdaI3"));

        // The "- " bullets are just characters inside the string; the list shape exists only in
        // the text, not in any view structure.
        list.add(MyUtils.AttachBooks("The Magic of Thinking Big",
                "David J. Schwartz", "https://m.media-amazon.com/images/I/51Drg7GqvvL._SL250_.jpg",
                "4.5 ratings", "More than 6 million readers around the world have improved their lives by reading The Magic of Thinking Big.\n" +
                        "\n" +
                        "First published in 1959, David J Schwartz's classic teachings are as powerful today as they were then. Practical, empowering and hugely engaging, this book will not only inspire you, it will give you the tools to change your life for the better - starting from now. His step-by-step approach will show you how to:\n" +
                        "\n" +
                        "- Defeat disbelief and the negative power it creates\n" +
                        "- Make your mind produce positive thoughts\n" +
                        "- Plan a concrete success-building programme\n" +
                        "- Do more and do it better by turning on your creative power\n" +
                        "- Capitalise on the power of NOW\n" +
                        "\n" +
                        "Updated for the 21st century, this is your go-to guide to a better life, starting with the way you think.",
                "2743 ratings", "https://amzn.to/2XwSG3D","https://amzn.to/2XxOK2C"));

        // The same author appears again further down; entries are independent list items, so a
        // repeated author needs no special handling.
        list.add(MyUtils.AttachBooks("The Compound Effect",
                "Darren Hardy", "https://m.media-amazon.com/images/I/51Bz60iDotL._SL250_.jpg",
                "4.7 stars", "No gimmicks. No Hyperbole. No Magic Bullet. The Compound Effect is based on the principle that decisions shape your destiny. Little, everyday decisions will either take you to the life you desire or to disaster by default. Darren Hardy, publisher of Success Magazine, presents The Compound Effect, a distillation of the fundamental principles that have guided the most phenomenal achievements in business, relationships and beyond. This easy-to-use, step-by-step operating system allows you to multiply your success, chart your progress and achieve any desire. If you're serious about living an extraordinary life, use the power of The Compound Effect to create the success you want.",
                "3040+  ratings", "https://amzn.to/31ikl9C", "https://amzn.to/3ieeRDD"));

        // The colon and exclamation mark need no escaping; inside a Java string literal only the
        // backslash and the double quote do.
        list.add(MyUtils.AttachBooks("Rich Dad Poor Dad : What The Rich Teach Their Kids About Money That the Poor and Middle Class Do Not!",
                "Robert T. Kiyosaki", "https://m.media-amazon.com/images/I/51wOOMQ+F3L._SL250_.jpg",
                "4.5 stars", "Rich Dad Poor Dad...\n" +
                        "\n" +
                        "• Explodes the myth that you need to earn a high income to become rich\n" +
                        "• Challenges the belief that your house is an asset\n" +
                        "• Shows parents why they can't rely on the school system to teach their kids about money\n" +
                        "• Defines once and for all an asset and a liability\n" +
                        "• Teaches you what to teach your kids about money for their future financial success",
                "15,769 ratings", "https://amzn.to/2DFQAHl", "https://amzn.to/2Df7qNI"));

        // Thirteen literals alternate with "\n" spacers, so each short line becomes its own
        // paragraph in the single description string.
        list.add(MyUtils.AttachBooks("The 5 Second Rule: Transform your Life, Work, and Confidence with Everyday Courage",
                "mel robbins", "https://m.media-amazon.com/images/I/51DwJ-pSRwL._SL250_.jpg",
                "4.4 stars", "In The 5 Second Rule, you’ll discover it takes just five seconds to:\n" +
                        "\n" +
                        "Become confident\n" +
                        "\n" +
                        "Break the habit of procrastination and self-doubt\n" +
                        "\n" +
                        "Beat fear and uncertainty\n" +
                        "\n" +
                        "Stop worrying and feel happier\n" +
                        "\n" +
                        "Share your ideas with courage\n" +
                        "\n" +
                        "The 5 Second Rule is a simple, one-size-fits-all solution for the one problem we all face—we hold ourselves back.",
                "1,818 ratings", "https://amzn.to/2DkXOAU", "https://amzn.to/39VY1Gy"));

        // The '#' in the title is ordinary text inside a Java string literal.
        list.add(MyUtils.AttachBooks("The Entrepreneur Roller Coaster: Why Now Is the Time to #Join the Ride",
                "Darren Hardy", "https://m.media-amazon.com/images/I/41Vhr4EojZL._SL250_.jpg",
                "4.8 stars", "The Entrepreneur Roller Coaster: Why Now Is The Time To #JoinTheRide, will prepare you for the wild ride of entrepreneurship. It will warn you (of forthcoming fears, doubts, and the self-defeating conditioning of your upbringing and past), inoculate you (from the naysayers, dream-stealers, and pains of rejection and failure), and guide you (as you build those under-developed skills of independence, self-motivation, and self-accountability) safely past the landmines that blow up and cause the failure of 66 percent of all new businesses.",
                "5001+ ratings", "https://amzn.to/31nWapZ", "https://amzn.to/3fvskVV"));

        // The rating and count travel as strings at this call site, so sorting or filtering by
        // rating would first need parsing them.
        list.add(MyUtils.AttachBooks("By Stephen R. Covey: The 7 Habits of Highly Effective People: Powerful Lessons in Personal Change",
                "Stephen R. Covey", "https://m.media-amazon.com/images/I/51rrmtdx8LL._SL250_.jpg",
                "4.3 stars", "One of the most inspiring and impactful books ever written, The 7 Habits of Highly Effective People has captivated readers for 25 years. It has transformed the lives of presidents and CEOs, educators and parents—in short, millions of people of all ages and occupations across the world. This twenty-fifth anniversary edition of Stephen Covey’s cherished classic commemorates his timeless wisdom, and encourages us to live a life of great and enduring purpose.",
                "3385+ ratings", "https://amzn.to/33rruH4", "https://amzn.to/3fqsI7P"));

        // The upper-case words are literal text; no markup is applied to the description in this
        // file.
        list.add(MyUtils.AttachBooks("The Miracle Morning: The 6 Habits That Will Transform Your Life Before 8AM",
                "Hal Elrod", "https://m.media-amazon.com/images/I/41esM2+EzZL._SL250_.jpg",
                "4.3 stars", "What if you could wake up tomorrow and any - or EVERY - area of your life was beginning to transform? What would you change? The Miracle Morning is already transforming the lives of tens of thousands of people around the world by showing them how to wake up each day with more ENERGY, MOTIVATION, and FOCUS to take your life to the next level. It's been right here in front of us all along, but this book has finally brought it to life.",
                "1393+ ratings", "https://amzn.to/3i7XJiM", "https://amzn.to/3i7IBls"));

        // Like every entry, this one is appended at the end, so it sits second to last in display
        // order.
        list.add(MyUtils.AttachBooks("Hooked: How to Build Habit-Forming Products",
                "Nir Eyal", "https://m.media-amazon.com/images/I/41CLybict0L._SL250_.jpg",
                "4.6 stars", "Nir Eyal spent years in the video gaming and advertising industries where he learned, applied, and at times rejected, techniques described in Hooked to motivate and influence users. He has taught courses on applied consumer psychology at the Stanford Graduate School of Business and the Hasso Plattner Institute of Design and is a frequent speaker at industry conferences and at Fortune 500 companies. His writing on technology, psychology, and business appears in the Harvard Business Review, The Atlantic, TechCrunch, and Psychology Today.",
                "1534+ ratings", "https://amzn.to/39Whgjn", "https://amzn.to/2Xuy7EJ"));

        // The arguments are wrapped differently from the other entries but keep the same
        // eight-slot order. The last description literal has no trailing \n, so the text ends
        // without a break.
        list.add(MyUtils.AttachBooks("The 5 AM Club: Own Your Morning, Elevate Your Life", "Robin Sharma"
                , "https://m.media-amazon.com/images/I/41ZeUZZ+0XL._SL250_.jpg", "4.4 stars", " How great geniuses, business titans and the world’s wisest people start their mornings to produce astonishing achievements\n" +
                        "■ A little-known formula you can use instantly to wake up early feeling inspired, focused and flooded with a fiery drive to get the most out of each day\n" +
                        "■ A step-by-step method to protect the quietest hours of daybreak so you have time for exercise, self-renewal and personal growth\n" +
                        "■ A neuroscience-based practice proven to help make it easy to rise while most people are sleeping, giving you precious time for yourself to think, express your creativity and begin the day peacefully instead of being rushed\n" +
                        "■ “Insider-only” tactics to defend your gifts, talents and dreams against digital distraction and trivial diversions so you enjoy fortune, influence and a magnificent impact on the world", "4002 ratings",
                "https://amzn.to/2DcDxO1", "https://amzn.to/3gx5VbQ"));

        // This is the list the adapter receives; nothing else keeps a reference to it.
        return list;
    }
}
