/*
 * Holds five tab fragments in a ViewPager and feeds them adapters over four static lists that
 * LoadDataTask fills. Returns from other screens are routed by request code: note screens record
 * what changed in pendingAction and post a refresh runnable, while pickers and the camera start
 * archive tasks on the chosen content. The login password, extra psw, goes on to every fragment,
 * adapter and Setting. skipLock and timer make the idle lock: onPause starts a countdown, onResume
 * resets it or, once finished, asks for a new login.
 */
package com.elmetix.notefier;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Main screen: five tabs (Notes, Bookmarks, Alarms, Files, Search) over the lists LoadDataTask
 * fills. Request codes: 1 CreateNote, 2 ViewNote, 3 EditNote, 4/5/6 archive from camera, gallery
 * and files, 7 Login (idle lock), 10 Setting.
 */
public class MainActivity extends android.support.v7.a.ag implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Request code for Setting, apart from the codes 1 to 7 handled below.
     */
    private static final int SETTINGS_REQUEST = 10;

    /**
     * Static, so one set of lists is shared by every instance and by the tasks that fill them;
     * showTab passes these same list objects to each new adapter.
     */
    static ArrayList<Note> allNotes = new ArrayList<>();
    static ArrayList<Note> bookmarkedNotes = new ArrayList<>();
    static ArrayList<Note> alarmNotes = new ArrayList<>();
    static ArrayList<Attachment> archivedFiles = new ArrayList<>();
    static final String[] WALLPAPER_NAMES = {"wall_1", "wall_2", "wall_3", "wall_4"};

    /**
     * [0] "null", "notes" or "archive"; [1] the note date or archive file name; [2] "newnote",
     * "newfile", "delete", anything else updates.
     */
    String[] pendingAction = {"null", "null", "null"};
    /**
     * Set before leaving for another screen of the app, so that pause and resume skip the idle lock.
     */
    boolean skipLock = false;
    /**
     * True until the first LoadDataTask has finished.
     */
    boolean firstLoad = true;
    TabLayout tabLayout;
    ViewPager viewPager;
    FragmentTabAdapter pagerAdapter;
    CircleImageView profileImage;
    NoteListFragment notesFragment;
    BookmarksFragment bookmarksFragment;
    AlarmListFragment alarmsFragment;
    FilesFragment archiveFragment;
    SearchFragment searchFragment;
    private TimeoutTimer timer;

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false;
     * flags 0 ask for no extra details.
     */
    static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Display name lookup is delegated to UriPathResolver with this activity as context.
     */
    String getFileName(Uri uri) {
        return UriPathResolver.getFileName(this, uri);
    }

    /**
     * Refills the static lists in the background through LoadDataTask.
     */
    void loadNotes() {
        new LoadDataTask(this).execute();
    }

    /**
     * A new adapter is built on every call over the current list, so changed data shows after the
     * next call; positions follow the order fragments were added in onCreate, and Search gets both
     * raw lists instead of an adapter.
     */
    void showTab(TabLayout.Tab tab) {
        String psw = getIntent().getStringExtra("psw");
        switch (tab.getPosition()) {
            case 0:
                notesFragment.showNotes(new NoteAdapter(this, tabLayout.getContext(), psw, allNotes));
                break;
            case 1:
                bookmarksFragment.setBookmarks(new NoteAdapter(this, tabLayout.getContext(), psw, bookmarkedNotes));
                break;
            case 2:
                alarmsFragment.updateAlarms(new NoteAdapter(this, tabLayout.getContext(), psw, alarmNotes));
                break;
            case 3:
                archiveFragment.updateList(new ArchiveAdapter(this, tabLayout.getContext(), psw, archivedFiles));
                break;
            case 4:
                searchFragment.setData(allNotes, archivedFiles);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Before the first load the fragment fields are not set yet.
        if (!firstLoad) {
            showTab(tab);
        }
    }

    /**
     * The toolbar's settings button.
     */
    @Override
    public void onClick(View v) {
        // skipLock keeps onPause from starting the countdown while Setting is in front; its result
        // comes back under SETTINGS_REQUEST.
        skipLock = true;
        startActivityForResult(new Intent(getApplicationContext(), Setting.class).putExtra("psw", getIntent().getStringExtra("psw")), SETTINGS_REQUEST);
    }

    final void showArchiveSourceDialog() {
        android.support.v7.a.af builder = new android.support.v7.a.af(tabLayout.getContext());
        builder.a("Select Source");
        // SourceChooserListener gets the tapped index: 0 Camera, 1 Gallery, 2 Files.
        builder.a(new CharSequence[]{"Camera", "Gallery", "Files"}, new SourceChooserListener(this));
        builder.b().show();
    }

    /**
     * Archives the content shared into the app (forwarded by LoginCheckTask).
     */
    final void handleIncomingIntent() {
        // The first matching form wins: text, then a single data Uri, then an EXTRA_STREAM list,
        // then clip data; a share that carries both a stream list and clip data therefore takes
        // the stream branch.
        Intent intent = getIntent();
        ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            new ArchiveTextTask(this).execute();
        } else if (intent.getData() != null) {
            new ImportFileTask(this, intent).execute();
        } else if (streams != null && streams.size() > 0) {
            new SharedStreamArchiveTask(this, intent).execute();
        } else if (intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
            ClipData clip = intent.getClipData();
            // hasMimeType accepts the wildcard, so a clip described as image/png or image/jpeg
            // goes to the image task and any other type to the file task.
            if (clip.getDescription().hasMimeType("image/*")) {
                new MultiImageEncryptTask(this, clip).execute();
            } else {
                new MultiFileArchiveTask(this, clip).execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.b(getString(R.string.app_name));
        a(toolbar);
        profileImage = (CircleImageView) findViewById(R.id.ma_iv_ppic);
        ImageButton settingsButton = (ImageButton) findViewById(R.id.ma_bt_settings);
        settingsButton.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new CreateOptionsClickListener(this, fab));

        // Every fragment receives the password at creation, before any data is loaded.
        String psw = getIntent().getStringExtra("psw");
        // The order of addFragment fixes the tab positions 0 to 4 that showTab switches on.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(NoteListFragment.newInstance(psw), "Notes");
        pagerAdapter.addFragment(BookmarksFragment.newInstance(psw), "Bookmarks");
        pagerAdapter.addFragment(AlarmListFragment.newInstance(psw), "Alarms");
        pagerAdapter.addFragment(FilesFragment.newInstance(psw), "Files");
        pagerAdapter.addFragment(SearchFragment.newInstance(psw), "Search");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tab changes are heard here as well, on top of the ViewPager link set up above.
        tabLayout.addOnTabSelectedListener(this);

        // The fragments' views exist once the activity has started.
        new Handler().postDelayed(new FirstLoadRunnable(this), 75);

        // Shared content: a new note from it, or archive it.
        if (getIntent().hasExtra(Intent.EXTRA_TEXT) || getIntent().getData() != null
                || getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null || getIntent().getClipData() != null) {
            // Any one of text, a data Uri, a stream list or clip data counts as shared content;
            // the list passes index 0 for New Note or 1 for Archive to NoteCreateClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(tabLayout.getContext());
            builder.setTitle("Shared content");
            builder.setItems(new CharSequence[]{"New Note", "Archive"}, new NoteCreateClickListener(this));
            builder.setNegativeButton("Cancel", new SharedContentCancelListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // SaveNoteTask returns 1 with the new note's date.
                if (resultCode == 1 && data != null) {
                    // A note created at 1500000000000 gives {"notes", "1500000000000", "newnote"}
                    // before the refresh runnable is posted 75 ms later.
                    pendingAction[0] = "notes";
                    pendingAction[1] = data.getStringExtra("date");
                    pendingAction[2] = "newnote";
                    new Handler().postDelayed(new MainRefreshRunnable(this), 75);
                }
                break;
            case 2:
                // NoteClickListener set [0] and [1]; ViewNote returns 111 after deleting the note.
                pendingAction[2] = resultCode == 111 ? "delete" : "update";
                // Any result other than 111, a plain Back included, is treated as an update.
                new Handler().postDelayed(new MainReloadRunnable(this), 75);
                break;
            case 3:
                // NoteOptionsDialogListener set [0] and [1].
                pendingAction[2] = "update";
                new Handler().postDelayed(new MainUpdateRunnable(this), 75);
                break;
            case 4: {
                // The camera's output is expected at a fixed temp file in NoteFier on external
                // storage; nothing is archived when the camera was cancelled or wrote no file.
                File image = new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"), "temp_ct");
                if (resultCode == RESULT_OK && image.exists()) {
                    new ArchiveFileTask(this, image).execute();
                }
                break;
            }
            case 5:
                // Checked in the order single Uri, clip data, stream list, so a picker that
                // returns one image both as data and as clip data takes the single-file task.
                if (data != null) {
                    ArrayList<Uri> streams = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (data.getData() != null) {
                        new SingleFileEncryptTask(this, data).execute();
                    } else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                        new MultiImageEncryptTask(this, data.getClipData()).execute();
                    } else if (streams != null && streams.size() > 0) {
                        new MultiImageArchiveTask(this, data).execute();
                    }
                }
                break;
            case 6:
                // Files are taken only as a single Uri or clip data; a stream list returned here
                // is ignored.
                if (data != null) {
                    if (data.getData() != null) {
                        new SingleFileArchiveTask(this, data).execute();
                    } else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                        new MultiFileArchiveTask(this, data.getClipData()).execute();
                    }
                }
                break;
            case 7:
                // LoginCheckTask returns 222 after the right password.
                if (resultCode == 222) {
                    // Dropping the timer lets the next pause start a fresh countdown.
                    timer = null;
                } else {
                    // Still locked: ask again instead of the resume check.
                    skipLock = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(tabLayout.getContext());
                    builder.setTitle("Locked");
                    builder.setMessage("Login to continue.");
                    // Not cancelable, so the dialog stays until Login or Exit is chosen.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Login", new LoginReturnClickListener(this));
                    builder.setNegativeButton("Exit", new LockedExitClickListener(this));
                    builder.create().show();
                }
                break;
            case SETTINGS_REQUEST:
                // Setting passes on 10 after a Drive restore replaced the data.
                if (resultCode == 10) {
                    new Handler().postDelayed(new RefreshAndLoadRunnable(this), 75);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen itself; only the dialog's Exit choice acts.
        AlertDialog.Builder builder = new AlertDialog.Builder(tabLayout.getContext());
        builder.setTitle("Exit");
        builder.setMessage("Exit application ?");
        builder.setPositiveButton("Exit", new ExitAppClickListener(this));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // As in the other screens: a countdown of getTimeoutSecs() seconds, unless leaving for
        // another screen of the app; a running or finished timer is kept.
        if (timer == null) {
            if (!skipLock) {
                // With getTimeoutSecs() of 60 the countdown lasts 60000 ms in 1000 ms ticks.
                timer = new TimeoutTimer(new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000, 1000L);
                timer.start();
            }
        } else if (!skipLock && !timer.isRunning() && !timer.isFinished()) {
            timer = new TimeoutTimer(new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000, 1000L);
            timer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // skipLock covers a single pause and resume pair and is cleared on the resume.
        if (skipLock) {
            skipLock = false;
        } else if (timer != null && new NoteDbHelper(getApplicationContext()).isTimeoutOn()) {
            if (timer.isFinished()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(tabLayout.getContext());
                builder.setTitle("Session Timeout");
                builder.setMessage("Login to continue.");
                // Not cancelable: the user must log in again or exit.
                builder.setCancelable(false);
                builder.setPositiveButton("Login", new TimeoutLoginClickListener(this));
                builder.setNegativeButton("Exit", new ExitAppClickListener(this));
                builder.create().show();
            } else {
                // Resumed before the countdown ended: the same timer is reset rather than
                // replaced.
                timer.reset();
            }
        }
    }
}
