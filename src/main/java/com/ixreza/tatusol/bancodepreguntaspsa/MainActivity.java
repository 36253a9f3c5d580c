/*
 * Builds the main screen: a toolbar, a navigation drawer whose menu is rebuilt in code, and a
 * container whose fragment changes with the chosen entry. At creation each XML asset under xml/ is
 * parsed for its first question's category text, which becomes a subject item in the drawer and a
 * key in materias pointing back to the file. Picking a subject loads that file into an Area and
 * shows it in a PreguntaFragment, or updates the one already shown. Fixed entries show the home,
 * about or rewarded-ad fragments or open a link in a browser. A rewarded ad is loaded up front; if
 * the user earns the reward, the current day is written to a private file.
 */
package com.ixreza.tatusol.bancodepreguntaspsa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.AcercaFragment;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.AnuncioFragment;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.InicioFragment;
import com.ixreza.tatusol.bancodepreguntaspsa.fragmentos.PreguntaFragment;
import com.ixreza.tatusol.bancodepreguntaspsa.negocio.Area;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {



    /**
     * Maps each subject title shown in the drawer to its file name under xml/; filled in onCreate
     * and looked up by title in onNavigationItemSelected. If two files share a category text, the
     * later file name wins for both drawer items.
     */
    private HashMap<String,String>materias=new HashMap<>();
    private AcercaFragment acercaFragment;
    private PreguntaFragment preguntaFragment;
    private AnuncioFragment anuncioFragment;

    private InicioFragment inicioFragment;

    private NavigationView navigationView;
    /**
     * Group id that tags every subject item, so the subject items can be made checkable and
     * visible as one group.
     */
    private static int GROUP_MATERIA=100;
    /**
     * Fragment most recently placed in the container. Whether it is a PreguntaFragment decides if
     * a subject pick replaces the fragment or only swaps its area.
     */
    private Fragment seleccionFragment;

    private static String MENU_ITEM_HOME="Inicio";
    private static String MENU_ITEM_EBOOK="Libros de PAB";
    private static String MENU_ITEM_ACERCA="Acerca de";

    private static String MENU_ITEM_ANUNCIO="Anuncio Bonificado";

    /**
     * Holds a loaded ad ready to show. It is null before loading finishes, after a load fails, and
     * after the ad fails to show or is dismissed.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Private file that receives the day of the last earned reward.
     */
    private String fileNameBonificado="count_psa_bon.txt";


    int contador=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated; the fragment manager then
        // restores the previous fragment on its own.
        if(savedInstanceState!=null) Log.e("ENTRO A",savedInstanceState.toString());
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();



        navigationView.setNavigationItemSelectedListener(this);
        Menu m=navigationView.getMenu();
        // Clearing drops any items the layout's menu brought in, so only the entries added below
        // remain. The top-level entries get id 0 and are later told apart only by their titles.
        m.clear();
        m.add(MENU_ITEM_HOME).setIcon(R.drawable.ic_home_black);
        m.add(MENU_ITEM_ACERCA).setIcon(R.drawable.ic_report_black);
        m.add(MENU_ITEM_EBOOK).setIcon(R.drawable.ic_menu_share);

        m.add(MENU_ITEM_ANUNCIO).setIcon(R.drawable.ic_menu_slideshow);


        SubMenu submenu = m.addSubMenu("Área de Estudio");
        // Subject item ids start at 1 and count up by one per file. For example, three files give
        // ids 1, 2 and 3, which the clearing loop in onNavigationItemSelected walks until findItem
        // returns null.
        int i=1;
        materias.clear();
        try {
            //Obtenemos todos los archivos del directorio local aplicación de Assets llamado “xml”
            String[] files =  getAssets().list("xml");
            for (String filename:files) {
                InputStream is = getAssets().open("xml/"+filename);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document doc = documentBuilder.parse(is);
                is.close();
                doc.getDocumentElement().normalize();
                // Takes the first question element, then its first category, then that category's
                // first text element. That text content becomes the subject title. If any of these
                // is missing, the exception ends the whole loop, so later files get no item.
                Element questionElement = (Element) doc.getElementsByTagName("question").item(0);
                Element categoryElement = (Element) questionElement.getElementsByTagName("category").item(0);
                Element textElement = (Element) categoryElement.getElementsByTagName("text").item(0);
                String materia=textElement.getTextContent();
                Log.e("Opcion:",materia);
                submenu.add(GROUP_MATERIA,i++,0,materia).setVisible(true);
                materias.put(materia,filename);
            }
            // Exclusive checking lets only one subject in the group appear checked at a time.
            submenu.setGroupCheckable(GROUP_MATERIA,true,true);
            submenu.setGroupVisible(GROUP_MATERIA,true);
            navigationView.invalidate();
            // The home fragment is placed only on a fresh start. After recreation,
            // seleccionFragment stays null, so the next subject pick builds a new
            // PreguntaFragment.
            if (savedInstanceState == null) {
                inicioFragment=new InicioFragment();
                inicioFragment.setRetainInstance(true);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft=fragmentManager.beginTransaction();
                ft.replace(R.id.contenedor, inicioFragment);
                ft.commit();
                seleccionFragment=inicioFragment;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading starts here without waiting for the ads initialization callback. Besides this
        // call, a new load happens only after an ad is dismissed.
        loadRewardedAd();
    }
    private void loadRewardedAd() {

        String adUnitId="YOUR_REWARDED_AD_UNIT_ID";
        RewardedAd.load(this, adUnitId,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("Error",loadAdError.toString());
                        // After a failed load the field stays null, so showRewardedVideo shows the
                        // "no ads available" toast until a later load succeeds.
                        mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;

                        Log.d("OK: ", "Ad was loaded.");
                    }
                });
    }

    public void showRewardedVideo() {
        // With no ad loaded, the user only gets a toast asking to retry in a few seconds; nothing
        // is queued.
        if (mRewardedVideoAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(this,"No hay anuncios disponibles, vuelva a intentar en unos segundos", Toast.LENGTH_LONG).show();
        }else   {
            // The callback must be set before show so that dismissal and failure clear the used
            // ad. An ad can be shown only once.
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("OK: ", "onAdShowedFullScreenContent");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("OK: ", "onAdFailedToShowFullScreenContent");
                    // A failure to show clears the ad but starts no new load.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal clears the spent ad and loads the next one, so a later call to
                    // showRewardedVideo can succeed.
                    mRewardedVideoAd = null;
                    Log.d("TAG: ", "onAdDismissedFullScreenContent");
                    loadRewardedAd();
                }
            });
            // The reward listener runs only when the user earns the reward. It then shows the
            // congratulation toast and records today's date.
            mRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    mensaje();
                    guardarFecha();
                }
            });

        }
    }

    private void mensaje(){
        Toast.makeText(this,"Felicidades, durante el presente dia no vera los anuncios que aparecen entre preguntas",Toast.LENGTH_LONG).show();
    }
    private void guardarFecha(){
        // The day is formatted as two-digit day, two-digit month and four-digit year joined by
        // dashes, in the device's default time zone.
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        try {
            // MODE_PRIVATE replaces any earlier contents, so the file only ever holds the most
            // recent reward day. Write errors are printed and otherwise ignored.
            OutputStreamWriter fout=
                    new OutputStreamWriter(
                            openFileOutput(fileNameBonificado,MODE_PRIVATE));

            fout.write(timeStamp);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        String opcion=item.getTitle().toString();
        Log.e("MATERIA SELECCIONADA",opcion);



        // Subject titles are checked before the fixed entries. A category text equal to one of the
        // fixed titles would therefore be handled as a subject.
        if(materias.containsKey(opcion)){
            navigationView.getMenu().setGroupCheckable(GROUP_MATERIA,true,true);
            String archivo=materias.get(opcion);
            // If opening or parsing the file throws, the stack trace is printed and this Area is
            // still passed on in whatever state load left it.
            Area tmpArea=new Area();
            try {
                InputStream is = getAssets().open("xml/"+archivo);
                tmpArea.load(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fresh PreguntaFragment is built only when the container holds some other fragment.
            // Otherwise the existing one is reused below.
            if((seleccionFragment instanceof PreguntaFragment)==false) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                Log.e("ENTRO A", "PreguntaFragment");


                // The question fragment is built anew with the area chosen at that moment, since
                // its arguments hold the area it shows.
                preguntaFragment = PreguntaFragment.newInstance(tmpArea);
                preguntaFragment.setRetainInstance(true);
                seleccionFragment = preguntaFragment;
                ft.replace(R.id.contenedor, seleccionFragment);

                ft.commit();
            }else{
                // The names are compared ignoring case, so picking the subject already shown keeps
                // the current fragment and its progress untouched.
                if(opcion.equalsIgnoreCase(preguntaFragment.getArea().getNombre())==false){
                    preguntaFragment.setArea(tmpArea);
                }
            }

        }else{
            for (int t = 0; navigationView.getMenu().findItem(t+1) != null; t++) {
                // subject items were added with ids starting at 1; make them uncheckable
                navigationView.getMenu().findItem(t+1).setCheckable(false);
            }
            // These branches compare titles ignoring case against the fixed entry names added in
            // onCreate.
            if(opcion.equalsIgnoreCase(MENU_ITEM_HOME)){

                // Each fixed fragment is created once and reused on later picks, so its retained
                // state survives switching away and back.
                if(inicioFragment==null){
                    inicioFragment=new InicioFragment();
                    inicioFragment.setRetainInstance(true);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft=fragmentManager.beginTransaction();
                seleccionFragment=inicioFragment;
                ft.replace(R.id.contenedor, seleccionFragment);
                ft.commit();
            } else if(opcion.equalsIgnoreCase(MENU_ITEM_ACERCA)){

                if(acercaFragment==null){
                    acercaFragment=new AcercaFragment();
                    acercaFragment.setRetainInstance(true);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft=fragmentManager.beginTransaction();
                seleccionFragment=acercaFragment;
                ft.replace(R.id.contenedor, seleccionFragment);
                ft.commit();

            }
            else if(opcion.equalsIgnoreCase(MENU_ITEM_ANUNCIO)){

                if(anuncioFragment==null){
                    anuncioFragment=new AnuncioFragment();
                    anuncioFragment.setRetainInstance(true);
                    // The activity reference is set when the fragment is first created, so this
                    // fragment can call showRewardedVideo; the fragment renews it with each view.
                    anuncioFragment.setMainActivity(this);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft=fragmentManager.beginTransaction();
                seleccionFragment=anuncioFragment;
                ft.replace(R.id.contenedor, seleccionFragment);
                ft.commit();
            }
            else if(opcion.equalsIgnoreCase(MENU_ITEM_EBOOK)){


                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/drive/folders/EXAMPLE_FOLDER_ID?usp=sharing"));
                    // Starting an activity from the base context rather than from the activity
                    // requires the new-task flag. The container's fragment and seleccionFragment
                    // stay unchanged.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getBaseContext().startActivity(browserIntent);


            }

        }

        // The drawer closes after every pick, including an unmatched title. Returning true shows
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
