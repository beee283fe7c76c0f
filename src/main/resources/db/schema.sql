-- Telvozo's database, run at each start: it makes what is absent and seeds the taxes.
CREATE TABLE IF NOT EXISTS printers (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL);
CREATE TABLE IF NOT EXISTS categories (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL);
CREATE TABLE IF NOT EXISTS taxes (id INT PRIMARY KEY, name VARCHAR(255) NOT NULL, rate DOUBLE NOT NULL);
MERGE INTO taxes KEY (id) VALUES (1, 'TVA 5,5 %', 0.055), (2, 'TVA 10 %', 0.10), (3, 'TVA 20 %', 0.20);
CREATE TABLE IF NOT EXISTS products (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL,
    pricesell DOUBLE NOT NULL, category INT NOT NULL REFERENCES categories (id), taxcategory INT NOT NULL REFERENCES taxes (id),
    printer INT NOT NULL, haslabel BOOLEAN NOT NULL, printerlabel INT NOT NULL, path VARCHAR(255),
    menu BOOLEAN NOT NULL, moment BOOLEAN NOT NULL, additionnal BOOLEAN NOT NULL);
CREATE TABLE IF NOT EXISTS supplements (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL, path VARCHAR(255),
    max_options INT NOT NULL, bold BOOLEAN NOT NULL, separate BOOLEAN NOT NULL);
CREATE TABLE IF NOT EXISTS supplement_items (id INT AUTO_INCREMENT PRIMARY KEY, id_supplement INT NOT NULL REFERENCES supplements (id),
    name VARCHAR(255) NOT NULL, price DOUBLE NOT NULL, path VARCHAR(255));
CREATE TABLE IF NOT EXISTS product_ingredients (product_id INT NOT NULL REFERENCES products (id),
    supplement_id INT NOT NULL REFERENCES supplement_items (id));
CREATE TABLE IF NOT EXISTS product_supplements (product_id INT NOT NULL REFERENCES products (id),
    supplement_id INT NOT NULL REFERENCES supplements (id));
CREATE TABLE IF NOT EXISTS cartes (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL);
CREATE TABLE IF NOT EXISTS carte_menus (id INT AUTO_INCREMENT PRIMARY KEY, id_carte INT NOT NULL REFERENCES cartes (id),
    id_item INT NOT NULL REFERENCES products (id));
CREATE TABLE IF NOT EXISTS carte_items (id_carte INT NOT NULL REFERENCES cartes (id), id_item INT NOT NULL REFERENCES products (id));
CREATE TABLE IF NOT EXISTS photos (id INT AUTO_INCREMENT PRIMARY KEY, path VARCHAR(255) NOT NULL);
